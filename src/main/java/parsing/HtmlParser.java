package parsing;

import analytics.AnalyticsLogger;

import app.util.collections.SortedIntQueue;

import data.PageData;

import java.util.ArrayList;

import okhttp3.Response;

import org.jsoup.nodes.Element;

import one.furaffnoc.android.new1.common.exceptions.ParseException;

import app.model.legacy.ParcelableStringDoubleRecord;

/**
 * Reads one page of a user's favorites: the figures of section#gallery-favorites, as the gallery
 * parser reads section#gallery-gallery, and the path of the next page from the page's "next"
 * button (div.gallery-navigation a.right), or null on the last page. A page that holds the site's
 * notice (div.redirect-message, e.g. for an unknown user) fails with the notice's text.
 */
public final class HtmlParser extends PageParser {
    public PageData pageData;

    public HtmlParser(Response response) {
        super(response);
    }

    @Override
    public void parse() throws Exception {
        Element notice = document.select("div.redirect-message").first();
        if (notice != null) {
            throw new ParseException(notice.text());
        }
        PageData page = new PageData();
        ArrayList<ParcelableStringDoubleRecord> items = new ArrayList<>();
        for (Element figure : document.select("section#gallery-favorites > figure")) {
            SortedIntQueue figureClass = new SortedIntQueue(figure.attr("class"));
            // Figures marked as deleted are skipped, as in the gallery.
            if (figureClass.getMediaType().equals("deleted")) {
                continue;
            }
            Element image = figure.select("figure > b > u > a > img").get(0);
            ArrayList<Element> links = figure.select("figure > figcaption > p > a");
            ParcelableStringDoubleRecord item = new ParcelableStringDoubleRecord();
            item.fieldOne = AnalyticsLogger.attrWithPrefix(image, "src", new StringBuilder("https:"));
            item.valueTwo = image.hasAttr("data-width") ? Double.parseDouble(image.attr("data-width")) : 1;
            item.valueOne = image.hasAttr("data-height") ? Double.parseDouble(image.attr("data-height")) : 1;
            item.fieldTwo = figureClass.getRating();
            item.fieldThree = links.get(0).attr("title");
            item.fieldFour = links.get(1).attr("title");
            item.fieldFive = AnalyticsLogger.attrWithPrefix(links.get(0), "href", new StringBuilder("https://www.dordetor.net"));
            item.fieldSix = AnalyticsLogger.attrWithPrefix(links.get(1), "href", new StringBuilder("https://www.dordetor.net"));
            items.add(item);
        }
        page.items = items;
        Element next = document.select("div.gallery-navigation a.right[href]").first();
        page.nextPage = next != null ? next.attr("href") : null;
        this.pageData = page;
    }
}
