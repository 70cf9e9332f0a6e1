package journals;

import java.util.ArrayList;

import okhttp3.Response;

import org.jsoup.nodes.Element;

import one.furaffnoc.android.new1.common.exceptions.ParseException;

import parsing.PageParser;

/**
 * Reads a user's journals page: one section per journal (id "jid:NUMBER") with the title link in
 * its header, the date (span.popup_date), the text (div.journal-body) and the comment count in
 * its footer. A page that holds the site's notice (div.redirect-message, e.g. for an unknown
 * user) fails with the notice's text.
 */
public final class JournalsParser extends PageParser {
    public ArrayList<JournalsItem> journals;

    public JournalsParser(Response response) {
        super(response);
    }

    @Override
    public void parse() throws Exception {
        Element notice = document.select("div.redirect-message").first();
        if (notice != null) {
            throw new ParseException(notice.text());
        }
        ArrayList<JournalsItem> items = new ArrayList<>();
        for (Element section : document.select("section[id^=jid:]")) {
            JournalsItem item = new JournalsItem();
            Element titleLink = section.select("div.section-header a[href^=/journal/]").first();
            item.title = titleLink.text();
            item.link = "https://www.dordetor.net" + titleLink.attr("href");
            Element date = section.select("span.popup_date").first();
            item.date = date != null ? date.text() : "";
            Element body = section.select("div.journal-body").first();
            item.content = body != null ? body.html() : "";
            // "3 Comments" gives 3; a footer without digits counts as none.
            Element comments = section.select("div.section-footer a").first();
            String digits = comments != null ? comments.text().replaceAll("\\D", "") : "";
            item.count = digits.isEmpty() ? 0 : Integer.parseInt(digits);
            items.add(item);
        }
        this.journals = items;
    }
}
