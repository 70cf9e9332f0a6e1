/*
 * Turns a gallery page into a list of ParcelableStringDoubleRecord items stored in state.a, or
 * throws ParseException with the text of a redirect notice. parse() first resets state. It then
 * reads each figure in the gallery section. A figure's class attribute, read through
 * SortedIntQueue, decides whether the figure is skipped and supplies its rating. The figure's
 * image supplies the image URL and size, and its two caption links supply the titles and
 * addresses.
 */
package gallery;

import analytics.AnalyticsLogger;

import org.jsoup.nodes.Element;

import androidx.compose.runtime.f1_2;

import app.util.collections.SortedIntQueue;

import java.util.ArrayList;

import okhttp3.Response;

import app.model.legacy.ParcelableStringDoubleRecord;

import parsing.PageParser;

import one.furaffnoc.android.new1.common.exceptions.ParseException;

/**
 * Parses the gallery page's figures into ParcelableStringDoubleRecord items and publishes them on state.
 */
public final class GalleryParser extends PageParser {

    public f1_2 state;

    public GalleryParser(Response page) {
        super(page);
    }

    @Override public void parse() throws Exception {
        // This is replaced at the start of every call, so a call that throws leaves a fresh
        // f1_2(0) whose a field this call never set.
        state = new f1_2(0);

        // The site's notice page (e.g. for an unknown user) has no gallery: it fails with the
        // notice's text.
        final Element notice = document.select("div.redirect-message").first();
        if (notice != null)
            throw new ParseException(notice.text());

        final var items = new ArrayList<ParcelableStringDoubleRecord>();
        final var elements = document.select("section#gallery-gallery > figure");

        for (final var element : elements) {
            final var item = new ParcelableStringDoubleRecord();

            // Figures marked as deleted are skipped
            final var figureClass = new SortedIntQueue(element.attr("class"));
            if (figureClass.getMediaType().equals("deleted"))
                continue;

            final var elements2 = element.select("figure > b > u > a > img");
            // If a figure has no matching image, get(0) throws IndexOutOfBoundsException, which
            // ends the whole parse instead of skipping that figure.
            final var element2 = elements2.get(0);

            item.fieldOne = AnalyticsLogger.attrWithPrefix(element2, "src", new StringBuilder("https:"));

            // A missing dimension defaults to 1, and data-width="300" gives 300.0; a value that is
            // present but not numeric makes Double.parseDouble throw NumberFormatException. Width
            // goes to valueTwo and height to valueOne.
            item.valueTwo = element2.hasAttr("data-width") ?
                    Double.parseDouble(element2.attr("data-width")) : 1;
            item.valueOne = element2.hasAttr("data-height") ?
                    Double.parseDouble(element2.attr("data-height")) : 1;
            item.fieldTwo = figureClass.getRating();

            final var elements3 = element.select("figure > figcaption > p > a");

            // The caption must have at least two links: the first fills fieldThree and fieldFive,
            // and the second fills fieldFour and fieldSix.
            item.fieldThree = elements3.get(0).attr("title");
            item.fieldFour = elements3.get(1).attr("title");
            item.fieldFive = AnalyticsLogger.attrWithPrefix(elements3.get(0), "href", new StringBuilder("https://www.dordetor.net"));
            item.fieldSix = AnalyticsLogger.attrWithPrefix(elements3.get(1), "href", new StringBuilder("https://www.dordetor.net"));

            items.add(item);
        }

        // The list is assigned once, after the loop, so readers see only the complete list, or an
        // empty one when the section has no usable figures.
        state.a = items;
    }
}
