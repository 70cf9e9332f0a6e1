package searchpage;

import analytics.AnalyticsLogger;

import androidx.compose.runtime.f1_2;

import app.model.legacy.ParcelableStringDoubleRecord;
import app.util.collections.SortedIntQueue;

import java.util.ArrayList;

import okhttp3.Response;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import parsing.PageParser;

/**
 * Reads a search results page: one thumbnail record per result figure, as the browse page's
 * figures are read (image, rating, title and submission link, author and user link, height and
 * width). A search without matches has no figures and gives an empty list.
 */
public final class SearchResponse extends PageParser {
    public f1_2 results;

    public SearchResponse(Response response) {
        super(response);
    }

    @Override
    public void parse() {
        results = new f1_2(0);
        ArrayList<ParcelableStringDoubleRecord> found = new ArrayList<>();
        for (Element figure : document.select("section#gallery-search-results > figure")) {
            SortedIntQueue figureClass = new SortedIntQueue(figure.attr("class"));
            // Deleted submissions still have a figure but nothing to show.
            if (figureClass.getMediaType().equals("deleted")) {
                continue;
            }
            Element img = figure.select("figure > b > u > a > img").get(0);
            Elements links = figure.select("figure > figcaption > p > a");
            ParcelableStringDoubleRecord record = new ParcelableStringDoubleRecord();
            record.fieldOne = AnalyticsLogger.absoluteUrl(img, "src", new StringBuilder("https:"));
            record.fieldTwo = figureClass.getRating();
            record.fieldThree = links.get(0).attr("title");
            record.fieldFour = links.get(1).attr("title");
            record.fieldFive = AnalyticsLogger.absoluteUrl(links.get(0), "href", new StringBuilder("https://www.dordetor.net"));
            record.fieldSix = AnalyticsLogger.absoluteUrl(links.get(1), "href", new StringBuilder("https://www.dordetor.net"));
            // A missing size counts as 1, so the thumbnail is shown square.
            record.valueOne = img.hasAttr("data-height") ? Double.parseDouble(img.attr("data-height")) : 1.0;
            record.valueTwo = img.hasAttr("data-width") ? Double.parseDouble(img.attr("data-width")) : 1.0;
            found.add(record);
        }
        results.a = found;
    }
}
