package searchtask;

import app.model.legacy.ParcelableStringDoubleRecord;

import java.util.ArrayList;
import java.util.HashSet;

import one.furaffnoc.android.activity.drawer.fragment.search.SearchFragment;

import search.SearchResult;

import tasks.DordeTorTask;

/**
 * Loads a further page of the search screen's query (execute(page, query), as DordeTorTask) and
 * appends its results. mode 0 is the only kind: results already shown (same submission link) are
 * not added again. A failed or empty page changes nothing; scrolling asks again.
 */
public final class SearchTask extends DordeTorTask {
    public final int pageMode;

    public SearchTask(SearchFragment fragment, int mode) {
        super(fragment);
        this.pageMode = mode;
    }

    @Override
    public void handleSearchResult(SearchResult result) {
        SearchFragment fragment = (SearchFragment) this.fragment;
        if (result.failed || fragment.toolbar == null || fragment.resultsAdapter == null) {
            return;
        }
        ArrayList shown = fragment.resultsAdapter.items;
        HashSet<String> links = new HashSet<>();
        for (Object item : shown) {
            links.add(((ParcelableStringDoubleRecord) item).fieldFive);
        }
        int start = shown.size();
        for (Object item : result.results.a) {
            if (links.add(((ParcelableStringDoubleRecord) item).fieldFive)) {
                shown.add(item);
            }
        }
        if (shown.size() > start) {
            fragment.resultsAdapter.notifyItemRangeInserted(start, shown.size() - start);
        }
        if (fragment.drawerActivity != null) {
            fragment.drawerActivity.updateDrawerCounts();
        }
    }
}
