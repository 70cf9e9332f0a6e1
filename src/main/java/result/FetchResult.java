package result;

import app.handler.RequestHandlerBase;
import app.journal2.JournalPageLoader;

import model.JournalData;

import network.ClientRequest;

/**
 * The result of loading a journal page, or of posting to it: whether it failed (with the parser's
 * message), and the journal read from the page. data is null when the page could not be read.
 */
public final class FetchResult extends RequestHandlerBase {
    public final JournalData data;

    public FetchResult(ClientRequest request, JournalPageLoader loader) {
        super(request, loader);
        this.data = loader.journal;
    }
}
