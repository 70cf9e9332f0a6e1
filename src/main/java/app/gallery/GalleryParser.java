/*
 * Builds a list of records from a gallery page, one for each figure directly under
 * section.gallery, skipping figures whose class info reports a "deleted" media type. Each record
 * gets the image URL, its height and width, the rating, the title attributes of the first two
 * caption links and those two links' absolute hrefs. parse starts by putting a new f1_2 in result
 * and assigns the finished list to result.a only after the loop, so a parse that throws partway
 * leaves result.a unset.
 */
package app.gallery;

import org.jsoup.nodes.Element;

import org.jsoup.select.Elements;

import analytics.AnalyticsLogger;

import androidx.compose.runtime.f1_2;

import app.model.legacy.ParcelableStringDoubleRecord;
import app.util.collections.SortedIntQueue;

import java.util.AbstractList;
import java.util.ArrayList;

import okhttp3.Response;

import parsing.PageParser;

public final class GalleryParser extends PageParser {
    public f1_2 result;

    @Override
    public void parse() {
        result = new f1_2(0);
        ArrayList<ParcelableStringDoubleRecord> results = new ArrayList<>();
        Elements items = document.select("section.gallery > figure");
        for (Element item : items) {
            ParcelableStringDoubleRecord entry = new ParcelableStringDoubleRecord();
            // The figure's class attribute is wrapped in a SortedIntQueue, which supplies both the
            // media type tested next and the rating read below.
            SortedIntQueue infoClass = new SortedIntQueue(item.attr("class")); //contains info about the image

            //ignore deleted entries
            if (infoClass.getMediaType().equals("deleted")) {
                continue;
            }

            // Only the first img on that exact b > u > a path is used; a figure without one makes
            // get(0) throw, which ends the whole parse.
            Element imgTag = item.select("figure > b > u > a > img").get(0);
            String imageUrl = AnalyticsLogger.absoluteUrl(imgTag, "src", new StringBuilder("https:"));
            double width;
            double height;
            // A missing data-width or data-height falls back to 1.0, while a present but
            // non-numeric value makes Double.parseDouble throw NumberFormatException.
            if (imgTag.hasAttr("data-width")) {
                width = Double.parseDouble(imgTag.attr("data-width"));
            } else {
                width = 1.0;
            }
            if (imgTag.hasAttr("data-height")) {
                height = Double.parseDouble(imgTag.attr("data-height"));
            } else {
                height = 1.0;
            }
            String rating = infoClass.getRating();
            AbstractList<Element> infoLinks = item.select("figure > figcaption > p > a");
            // The caption must hold at least two links. The first is the submission (its title
            // and page link), the second the author (name and user page link).
            String userName = infoLinks.get(0).attr("title");
            String userId = infoLinks.get(1).attr("title");
            String userUrl = AnalyticsLogger.absoluteUrl(infoLinks.get(0), "href", new StringBuilder("https://www.dordetor.net"));
            String submissionUrl = AnalyticsLogger.absoluteUrl(infoLinks.get(1), "href", new StringBuilder("https://www.dordetor.net"));
            entry.fieldOne = imageUrl;
            // Height goes into valueOne and width into valueTwo, the reverse of the order in which
            // they were read.
            entry.valueOne = height;
            entry.valueTwo = width;
            entry.fieldTwo = rating;
            entry.fieldThree = userName;
            entry.fieldFour = userId;
            entry.fieldFive = userUrl;
            entry.fieldSix = submissionUrl;
            results.add(entry);
        }
        result.a = results;
    }

    public GalleryParser(Response res) {
        super(res);
    }
}
