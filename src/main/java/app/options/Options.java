package app.options;

import analytics.AnalyticsLogger;

import details.NoteDetails;

import okhttp3.Response;

import org.jsoup.nodes.Element;

import parsing.PageParser;

/**
 * Reads one note page (/viewmessage/ID/): the note's subject, sender, text and date from
 * #message, and the reply form (form#note-form: recipient, subject, quoted text) when the page
 * has one. A page without #message fails, so the screen offers a retry.
 */
public final class Options extends PageParser {
    public NoteDetails state;

    public Options(Response response) {
        super(response);
    }

    /** A note is private: its page is not sent to the maker API. */
    @Override
    public boolean shouldReport() {
        return false;
    }

    @Override
    public void parse() throws Exception {
        state = new NoteDetails();
        Element message = document.selectFirst("#message");
        if (message == null) {
            throw new Exception("no note on the page");
        }
        state.title = text(message.selectFirst(".note-title"));
        Element sender = message.selectFirst("a.note-sender");
        if (sender != null) {
            state.link = sender.text();
            state.extra = AnalyticsLogger.absoluteUrl(sender, "href", new StringBuilder("https://www.dordetor.net"));
        }
        Element body = message.selectFirst(".note-text");
        state.body = body != null ? body.html() : "";
        state.subtitle = text(message.selectFirst("span.popup_date"));

        Element form = document.selectFirst("form#note-form");
        if (form != null) {
            state.image = AnalyticsLogger.absoluteUrl(form, "action", new StringBuilder("https://www.dordetor.net"));
            Element to = form.selectFirst("input[name=to]");
            state.date = to != null ? to.attr("value") : null;
            Element subject = form.selectFirst("input[name=subject]");
            state.author = subject != null ? subject.attr("value") : null;
            Element quoted = form.selectFirst("textarea[name=message]");
            state.source = quoted != null ? quoted.text() : null;
        }
    }

    private static String text(Element element) {
        return element != null ? element.text() : null;
    }
}
