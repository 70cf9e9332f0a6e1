/*
 * Scrapes one gallery listing page into a GalleryResult. Each figure in the gallery section
 * becomes a ParcelableSummary, the next-page number is taken from a "more" link, and
 * deleted-notification values are gathered. The inherited document and theme fields drive
 * everything, so both must be set before parse runs. The theme picks which next-page button is
 * used and whether notifications are read.
 */
package app.gallery.parse;

import crashlytics.nativesession.GalleryResult;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import analytics.AnalyticsLogger;

import app.model3.ParcelableSummary;

import app.util.collections.SortedIntQueue;

import parsing.PageParser;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

public final class GalleryPageParser extends PageParser
{

 @Override
 public final void parse()
 {
  result = new GalleryResult(12);
  
		/// gallery > thumbnails
  
  ArrayList arrayList = new ArrayList();
  
  {
   
   // Every figure that is kept must contain the img, the input and at least two anchors selected
   // below, or get(0) or get(1) throws.
   var picturesEls = (Iterable<Element>) document.select("section.gallery > figure");
   
   for (var pictureEl : picturesEls)
   {
    
    ParcelableSummary summary = new ParcelableSummary();
    
    SortedIntQueue queue = new SortedIntQueue(pictureEl.attr("class"));
    
    // Figures whose class attribute gives the media type "deleted" are left out of the items.
    if (queue.getMediaType().equals("deleted")) continue;
    
    {
     var imgEl = (Element) pictureEl.select("figure > b > u > a > img").get(0);

     summary.title = AnalyticsLogger.prefixedAttr(imgEl, "src", new StringBuilder("https:"));

     // A missing data-width or data-height defaults to 1, but a present non-numeric value makes
     // parseDouble throw.
     summary.longitude =             imgEl.hasAttr("data-width" ) ? Double.parseDouble(imgEl.attr("data-width" )) : 1;
     summary.latitude  =             imgEl.hasAttr("data-height") ? Double.parseDouble(imgEl.attr("data-height")) : 1;
    }
    
    summary.subtitle = queue.getRating();
    
    summary.author =
    ((Element) pictureEl.select("figure > figcaption > label > div > input").get(0)).attr("value");
    
    {
     
     var aEls = pictureEl.select("figure > figcaption > label > p > a");
     
     // The first anchor supplies url and status and the second supplies thumbnailUrl and location;
     // both hrefs are passed with a builder seeded with the site's base URL.
     summary.url = ((Element) aEls.get(0)).attr("title");
     summary.thumbnailUrl = ((Element) aEls.get(1)).attr("title");

     summary.status   = AnalyticsLogger.prefixedAttr((Element) aEls.get(0), "href", new StringBuilder("https://www.dordetor.net"));
     summary.location = AnalyticsLogger.prefixedAttr((Element) aEls.get(1), "href", new StringBuilder("https://www.dordetor.net"));
    }
    
    arrayList.add(summary);
   }
  }
  
  result.items = arrayList;
  
  
		/// nextPageButton
  
  String nextPageButtonHref = "~1@";
  
  {
   
   // If no button is found, the default "~1@" still matches the pattern below, so nextPage becomes
   // "1".
   var nextPageButtons = document.select("a.more");
   
   // fall back to the half-width buttons when there is no full one
   if (nextPageButtons.size() < 1)
   {
    nextPageButtons = document.select("a.more-half");
   }
   
   // The classic theme takes the first matching button and any other theme takes the last.
   Element nextPageButton = theme.equals("classic") ? nextPageButtons.first() : nextPageButtons.last();
   
   if (nextPageButton != null) {
    nextPageButtonHref = nextPageButton.attr("href");
   }
  }
  
  {
   // The digits between "~" and "@" become nextPage, so "~@" yields an empty string.
   Matcher matcher = Pattern.compile("~(\\d*)@").matcher(nextPageButtonHref);
   matcher.find();
   result.nextPage = matcher.group(1);
  }
  
  
  if ( theme.equals("classic") )
  {
   for (var e : (Iterable<Element>) document.select("div.deleted-notifications > input.deleted-notification"))
   {
    ((ArrayList) result.deletedNotifications).add(e.tagName().equals("textarea") ? e.text() : e.attr("value"));
   }
  }
  
  if ( theme.equals("beta") )
  {
   for (var e : (Iterable<Element>) document.select("div.deleted-notifications > input.deleted-notification"))
   {
    ((ArrayList) result.deletedNotifications).add(e.tagName().equals("textarea") ? e.text() : e.attr("value"));
   }
  }
 }

 public            GalleryPageParser(Response httpClient) {super(httpClient);}
 public GalleryResult  result;
}
