package search;

import androidx.compose.runtime.f1_2;

import app.handler.RequestHandlerBase;

import app.results.BrowseResult;

import network.ClientRequest;

import searchpage.SearchResponse;

/**
 * The result of one search page: whether it failed, and the thumbnail records found (results.a,
 * empty when the search matched nothing or the page failed).
 */
public final class SearchResult extends RequestHandlerBase {
    public f1_2 results;

    public SearchResult(ClientRequest request, SearchResponse response) {
        super(request, response);
        this.results = response.results != null ? response.results : new f1_2(0);
        BrowseResult.saveCounts(response, this.failed);
    }
}
