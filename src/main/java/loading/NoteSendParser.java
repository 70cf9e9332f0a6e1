package loading;

import okhttp3.Response;

import org.jsoup.nodes.Element;

import parsing.PageParser;

/**
 * Reads the page the site answers a sent note with: on success the site shows the sent folder;
 * a refused note comes back with its form and an .error-msg-box telling why.
 */
public final class NoteSendParser extends PageParser {
    public String error;

    public NoteSendParser(Response response) {
        super(response);
    }

    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public void parse() {
        Element box = document.selectFirst(".error-msg-box");
        error = box != null ? box.text() : null;
    }
}
