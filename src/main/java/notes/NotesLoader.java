/*
 * Parses a notes listing page into ParcelableState records, one per note, and stores the list in
 * results.a. parse reads the inherited document and theme, using one set of CSS selectors for the
 * "classic" layout and another for "beta"; any other theme yields an empty list. The Response goes
 * straight to the PageParser constructor, and shouldReport returns false.
 */
package notes;

import analytics.AnalyticsLogger;

import androidx.compose.runtime.f1_2;

import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

import parcel.ParcelableState;

import parsing.PageParser;

public final class NotesLoader extends PageParser {
    public f1_2 results;

    @Override
    public final boolean shouldReport() {
        return false;
    }

    @Override
    public final void parse() {
        // A new results object is created on every parse, so records from an earlier call are
        // dropped.
        results = new f1_2(0);
        final ArrayList list = new ArrayList();
        if (theme.equals("classic")) {
            final Iterable page = document.select("#notes-list > tbody > tr.note");
            final Iterator iterator = page.iterator();
            while (iterator.hasNext()) {
                final Element element3 = (Element) iterator.next();
                final ParcelableState parcel = new ParcelableState();
                final Element select3 = element3.select("td.subject").first();
                final String url = select3.select("a.notelink").first().attr("href");
                // Group 1 is the digit run after viewmessage/, so an href ending viewmessage/4821/
                // gives 4821. The result of find is not checked, so an href without a match makes
                // group throw IllegalStateException and ends the parse.
                final Pattern compile = Pattern.compile("viewmessage/(\\d*)(/?)");
                final Matcher matcher = compile.matcher(url);
                matcher.find();
                parcel.url = matcher.group(1);
                // Each of the four flags is 1 when at least one matching image exists in the
                // subject cell and 0 otherwise; the three priority flags are read independently,
                // so more than one can be set.
                parcel.responseCode = select3.select("img.unread").size() > 0 ? 1 : 0;
                parcel.requestCount = select3.select("img[src$=pms-high_prio.png]").size() > 0 ? 1 : 0;
                parcel.retryCount = select3.select("img[src$=pms-medium_prio.png]").size() > 0 ? 1 : 0;
                parcel.statusFlags = select3.select("img[src$=pms-low_prio.png]").size() > 0 ? 1 : 0;
                parcel.contentType = "https://www.dordetor.net/viewmessage/" + parcel.url;
                parcel.userAgent = select3.select("a.notelink").first().ownText();
                Element senderElement = element3.select("td.col-from > a").first();
                // When no col-from link exists the col-to link is used instead; if neither exists,
                // host and path are both null.
                if (senderElement == null) {
                    senderElement = element3.select("td.col-to > a").first();
                }
                parcel.host = ((senderElement != null) ? AnalyticsLogger.resolveHref(senderElement, "href", new StringBuilder("https://www.dordetor.net")) : null);
                parcel.path = ((senderElement != null) ? senderElement.text() : null);
                // first() returns null when nothing matches, and chained calls like this one then
                // throw NullPointerException, so a row missing its date or subject aborts parsing.
                parcel.query = element3.select("span.popup_date").first().text();
                list.add(parcel);
            }
        }

        if (theme.equals("beta")) {
            final Iterable twoThemePage = document.select("#notes-list > div.message-center-pms-note-list-view");
            final Iterator twoThemeIterator = twoThemePage.iterator();
            while (twoThemeIterator.hasNext()) {
                final Element element2 = (Element) twoThemeIterator.next();
                final ParcelableState parcel2 = new ParcelableState();
                final Element select2 = element2.select("div.note-list-subject-container > a").first();
                final String url2 = select2.attr("href");
                // Beta links carry two numbers and only group 2 is kept, so msg/pms/3/4821/ gives
                // 4821; the same viewmessage URL is then built from it as in the classic branch.
                final Pattern compile2 = Pattern.compile("msg/pms/(\\d*)/(\\d*)(/?)");
                final Matcher matcher2 = compile2.matcher(url2);
                matcher2.find();
                parcel2.url = matcher2.group(2);
                parcel2.responseCode = select2.select("img.unread").size() > 0 ? 1 : 0;
                parcel2.requestCount = select2.select("img[src$=pms-high_prio.png]").size() > 0 ? 1 : 0;
                parcel2.retryCount = select2.select("img[src$=pms-medium_prio.png]").size() > 0 ? 1 : 0;
                parcel2.statusFlags = select2.select("img[src$=pms-low_prio.png]").size() > 0 ? 1 : 0;
                parcel2.contentType = "https://www.dordetor.net/viewmessage/" + parcel2.url;
                parcel2.userAgent = select2.select("div.note-list-subject").first().ownText();
                final Element senderElement2 = element2.select("div.note-list-sender a").first();
                parcel2.host = ((senderElement2 != null) ? AnalyticsLogger.resolveHref(senderElement2, "href", new StringBuilder("https://www.dordetor.net")) : null);
                parcel2.path = ((senderElement2 != null) ? senderElement2.text() : null);
                parcel2.query = element2.select("div.note-list-senddate > span").first().text();
                list.add(parcel2);
            }
        }

        results.a = list;
    }

    public NotesLoader(Response doc) {

        super(doc);
    }
}
