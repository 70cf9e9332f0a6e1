package core;

import java.io.IOException;

import okhttp3.Response;

import org.jsoup.nodes.Document;

/**
 * State shared by the page parsers: the response read, the document parsed from it, and whether
 * parsing failed (with an error message when there is one).
 */
public abstract class BaseParser {
    public Response response;

    public Document document;

    public boolean failed;

    public String errorMessage;

    /** The whole body of the response as text; the body is consumed and closed. */
    public String loadHtml() throws IOException {
        return this.response.body().string();
    }

    /**
     * Whether the page's html is reported to the maker API: only pages that came from the site,
     * not copies served from the app's disk cache (those were reported when they were fetched).
     */
    public boolean shouldReport() {
        return this.response != null && this.response.networkResponse() != null;
    }
}
