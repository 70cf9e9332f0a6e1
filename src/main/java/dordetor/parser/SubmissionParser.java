/*
 * Turns a fetched submission page into the ErrorReport held in info. The page is read under one of
 * two layouts, chosen by the inherited theme string, "classic" or "beta". parse first scans for
 * refusal notices and throws ParseException. It then fills, in order, the preview and download
 * links, title, favorite state, avatar, author, page URL, stats, description, keywords and
 * comments. Each field has one block per layout, so a theme matching neither sets only the
 * preview, favorite and page URL fields. Comments go through parseComments, which turns each
 * comment element into a GalleryItem using the same theme test.
 */
package dordetor.parser;

import core.AppServices;

import org.jsoup.nodes.Element;

import android.util.Log;

import androidx.compose.ui.tooling.c_2;

import org.jsoup.select.Elements;

import java.util.ArrayList;

import kotlinx.coroutines.internal.q_2;

import okhttp3.Response;

import one.furaffnoc.android.new1.common.exceptions.ParseException;

import parsing.PageParser;

import model.ErrorReport;

import analytics.AnalyticsLogger;

import item.GalleryItem;

public final class SubmissionParser extends PageParser {
    /**
     * Replaced by a fresh ErrorReport at the start of each parse call, so after a thrown exception
     * it holds only the fields filled before the failure.
     */
    public ErrorReport info;

    public SubmissionParser(Response doc) {
        super(doc);
    }

    /**
     * A page the site refuses (content filter, unknown submission) ends in a ParseException with
     * a readable message, which PageParser records as the failure message.
     */
    @Override
    public final void parse() throws ParseException {
        info = new ErrorReport(1);
        Log.d("123 errorParse","errorParse");
        if (theme.equals("classic")) {
            Log.d("123", "errorParse classic");
            // Classic refusals appear as plain table cell text, and a matching cell stops the
            // parse before any other field is read.
            ArrayList<String> error = (ArrayList<String>) document.select("table tr > td").eachText();
            for (String s : error) {
                if (s.contains("You are not allowed to view this image due to the content filter settings")) {
                    throw new ParseException("This submission contains Mature or Adult content. To view this submission you must log in on site www.dordetor.net and enable the Mature or Adult content via Account Settings");
                }
            }
            // This check runs only when no filter notice matched, so a page carrying both notices
            // reports the content filter message.
            ArrayList<String> error2 = (ArrayList<String>) document.select("font").eachText();
            for (String s : error2) {
                if (s.contains("The submission you are trying to find is not in our database")) {
                    throw new ParseException("The submission you are trying to find is not in our database.");
                }
            }
        }
        if (theme.equals("beta")) {
            Log.d("123 errorParse","errorParse beta");
            ArrayList<String> error = (ArrayList<String>) document.select("section.notice-message > div.section-body").eachText();
            for (String s : error) {
                if (s.contains("This submission contains Mature or Adult content. To view this submission you must log in and enable the Mature or Adult content via Account Settings")) {
                    throw new ParseException("This submission contains Mature or Adult content. To view this submission you must log in on site www.dordetor.net and enable the Mature or Adult content via Account Settings");
                }
            }
            // The broader div.section-body selector also covers the notice section checked above,
            // so the not-found text is caught in any section body.
            ArrayList<String> error2 = (ArrayList<String>) document.select("div.section-body").eachText();
            for (String s : error2) {
                if (s.contains("The submission you are trying to find is not in our database.")) {
                    throw new ParseException("The submission you are trying to find is not in our database.");
                }
            }
        }
        Element previewEl = document.getElementById("submissionImg");
        // Without the element or its data-preview-src attribute, a fixed placeholder image URL is
        // used, so previewUrl is always set.
        if (previewEl != null && previewEl.hasAttr("data-preview-src")) {
            info.previewUrl = AnalyticsLogger.absAttr(previewEl, "data-preview-src", new StringBuilder("https:"));
        }else{
            info.previewUrl = "https://images.example/img/notsupport.jpg";
        }
        if (theme.equals("classic")) {
            // Every action link whose text is exactly Download is visited, so the last match wins;
            // with no match, downloadUrl keeps the value ErrorReport starts with.
            for (Element link : document.select("div.alt1.actions.aligncenter > b > a")) {
                if (link.text().equals("Download")) {
                    info.downloadUrl = AnalyticsLogger.absAttr(link, "href", new StringBuilder("https:"));
                }
            }
        }
        if (theme.equals("beta")) {
            for (Element link : document.select(".submission-sidebar > .buttons > .download > a")) {
                if (link.text().equals("Download")) {
                    info.downloadUrl = AnalyticsLogger.absAttr(link, "href", new StringBuilder("https:"));
                }
            }
        }
        if (theme.equals("classic")) {
            Elements elements = document.select("div#page-submission > table > tbody > tr > td > table > tbody > tr > th.cat");
            // Nested div elements are removed from the header cells first so their text stays out
            // of the title; get(0) throws IndexOutOfBoundsException if no header cell matches.
            elements.select("div").remove();
            info.title = elements.get(0).text();
        }
        if (theme.equals("beta")) {
            Elements elements = document.select("div.submission-title > h2 > p");
            info.title = elements.get(0).text();
        }
        try {
            // A /fav/ link means the submission is not yet a favorite, otherwise the /unfav/ link
            // is used; if neither exists, attr returns an empty string and favoriteUrl is only the
            // site prefix.
            Elements element2 = document.select("a[href^=/fav/]");
            Elements element3 = document.select("a[href^=/unfav/]");
            if (element2.size() > 0) {
                info.favorite = false;
                info.favoriteUrl = "https://www.dordetor.net" + element2.attr("href");
            } else {
                info.favorite = true;
                info.favoriteUrl = "https://www.dordetor.net" + element3.attr("href");
            }
        } catch (Exception f) {
            // A failure here is reported through AppServices and leaves favorite false instead of
            // aborting the whole parse.
            AppServices.getCrashlyticsService().logException(f);
            info.favorite = false;
        }
        if (theme.equals("classic")) {
            Element classicSummary = document.select("img.avatar").get(0);
            info.avatarUrl = AnalyticsLogger.absAttr(classicSummary, "src", new StringBuilder("https:"));
        }
        if (theme.equals("beta")) {
            Element betaSummary = document.select("img.submission-user-icon").get(0);
            info.avatarUrl = AnalyticsLogger.absAttr(betaSummary, "src", new StringBuilder("https:"));
        }
        if (theme.equals("classic")) {
            // The author link is given a site-address prefix builder, while image sources get a
            // scheme-only one.
            Element classicAuthorEl = document.select("div.classic-submission-title > a").get(0);
            info.authorName = classicAuthorEl.text();
            info.authorUrl = AnalyticsLogger.absAttr(classicAuthorEl, "href", new StringBuilder("https://www.dordetor.net"));
        }
        if (theme.equals("beta")) {
            Element betaAuthorEl = document.select("div.submission-id-sub-container > a").first();
            info.authorUrl = AnalyticsLogger.absAttr(betaAuthorEl, "href", new StringBuilder("https://www.dordetor.net"));
            info.authorName = betaAuthorEl.text();
        }
        // Unlike most fields, the page URL is read for every theme, from the og:url meta tag.
        info.url = document.select("meta[property=og:url]").first().attr("content");
        if (theme.equals("classic")) {
            Element classicStatsContainer = document.select("td.stats-container").get(0);
            // Splitting on the labels leaves the values by position: date at 1, category at 2 and
            // type at 3, then favorites, comments and views at 4, 5 and 6. In the longer list,
            // species and gender take 4 and 5, pushing favorites, comments and views to 6, 7 and
            // 8.
            String[] a1 = classicStatsContainer.text().split("(Submission information|Posted|Category|Theme|Species|Gender|Favorites|Comments|Views|Image Specifications|Keywords|Resolution):");
            // The longer stats list also carries species and gender entries
            if (a1.length > 9) {
                // Each piece is trimmed by two regexes that strip only leading and trailing
                // whitespace.
                info.views = a1[8].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.favorites = a1[6].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.comments = a1[7].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.date = a1[1].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.category = a1[2].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.type = a1[3].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.categoryType = info.category + " > " + info.type;
                info.species = a1[4].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.gender = a1[5].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                // The rating is the first space-separated word of the rating image's alt text, so
                // an alt of "X rating" gives "X".
                String old = classicStatsContainer.select("div > img").get(0).attr("alt");
                info.rating = old.split(" ")[0].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
            } else {
                // Views is the last value read in the shorter list, so any text after the count is
                // cut at the first whitespace; a piece " 50 more" gives "50".
                info.views = a1[6].trim().split("(\\s+)")[0].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.favorites = a1[4].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.comments = a1[5].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.date = a1[1].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.category = a1[2].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.type = a1[3].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.categoryType = info.category + " > " + info.type;
                // Species and gender are absent from the short list, so fixed defaults are
                // assigned.
                info.species = "Unspecified / Any";
                info.gender = "Any";
                String old = classicStatsContainer.select("div > img").get(0).attr("alt");
                info.rating = old.split(" ")[0].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
            }
        }
        if (theme.equals("beta")) {
            Element betaStatsContainer = document.select(".submission-sidebar > .stats-container").first();
            // Each stat is the text of the first span.font-large inside its class-named block.
            info.views = betaStatsContainer.select(".views > span.font-large").first().text().trim();
            info.favorites = betaStatsContainer.select(".favorites > span.font-large").first().text().trim();
            info.comments = betaStatsContainer.select(".comments > span.font-large").first().text().trim();
            info.rating = betaStatsContainer.select(".rating > span.font-large").first().text().trim();

            Element betaTimeEl = document.select("div.submission-id-sub-container > strong > span.popup_date").first();
            info.date = betaTimeEl.text();

            // The info blocks are taken by position: the first holds category and type, the second
            // species, the third gender. Beta joins categoryType with " / ", while classic uses "
            // > ".
            Elements infoContainers = document.select(".submission-sidebar > .info > div");
            info.category = c_2.j(infoContainers.get(0), "div .category-name");
            info.type = c_2.j(infoContainers.get(0), "div .type-name");
            info.categoryType = info.category + " / " + info.type;
            info.species = c_2.j(infoContainers.get(1), "div span");
            info.gender = c_2.j(infoContainers.get(2), "div span");
        }
        if (theme.equals("classic")) {
            // The description is the first cell of the second row in the nested submission tables.
            Element classicDescriptionEl = document.select("#page-submission > table > tbody > tr > td > table > tbody > tr > td > table > tbody > tr").get(1).select("td").get(0);
            String old = q_2.h(classicDescriptionEl);
            // Only this exact markup sequence, an empty nofollow anchor followed by two line
            // breaks, is removed; other spacing leaves it in place.
            info.description = old.replace("<a rel=\"nofollow\"></a> \n" +
                    "<br>\n" +
                    "<br>", "");
        }
        if (theme.equals("beta")) {
            Elements betaDescriptionElNull = document.select(".submission-description");
            // A beta page without a description block gets an empty string instead of leaving
            // description unset.
            if (betaDescriptionElNull.size() > 0) {
                Element betaDescriptionEl = document.select(".submission-description").get(0);
                info.description = q_2.h(betaDescriptionEl);
            } else {
                info.description = "";
            }
        }
        if (theme.equals("classic")) {
            Elements keywordsEl = document.select("div#keywords > a");
            // A new list is built on every parse, so a page without keywords gives an empty list.
            info.keywords = new ArrayList<>();
            for (Element k : keywordsEl) {
                info.keywords.add(k.text());
            }
        }
        if (theme.equals("beta")) {
            Elements keywordsEl = document.select("div.submission-sidebar > .tags-row > span.tags > a");
            info.keywords = new ArrayList<>();
            for (Element k : keywordsEl) {
                info.keywords.add(k.text());
            }
        }
        if (theme.equals("classic")) {
            // Only tables whose id starts with cid: are taken, which guarantees the colon that
            // parseComments splits on.
            Elements elements = document.select("#comments-submission > table[id^=cid:]");
            info.commentList = parseComments(elements);
        }
        if (theme.equals("beta")) {
            Elements elements = document.select("#comments-submission > div.comment_container");
            info.commentList = parseComments(elements);
        }
    }

    /**
     * Builds one GalleryItem per comment element, storing the comment id in imageUrl, the author
     * link in authorName, the avatar URL in creatorName, the username in rating, the date text in
     * creatorUrl, the comment HTML in authorUrl, the nesting depth in height and the hide-comment
     * link in width. It branches on theme again, so the elements must come from the same layout;
     * any other theme gives an empty list.
     */
    public final ArrayList parseComments(Elements elements) {
        ArrayList<GalleryItem> galleryItems = new ArrayList<>();
        if (theme.equals("classic")) {
            for (Element el : elements) {
                GalleryItem g = new GalleryItem();
                // An id such as cid:123 yields 123.
                g.imageUrl = el.attr("id").split(":")[1];
                g.authorName = "https://www.dordetor.net" + el.select("tr > td.icon > a").attr("href");
                String creatorAvatar = el.select("tr > td > a > img").attr("src");
                // With no avatar src, creatorName is null instead of a bare "https:".
                g.creatorName = creatorAvatar.isEmpty() ? null : "https:" + el.select("tr > td > a > img").attr("src");
                g.rating = el.select("tr > td > div > ul > li > b").text();
                g.creatorUrl = el.select("tr > th > h4 > span").text();
                // A comment without a message-text div gets a fixed hidden-comment notice as its
                // text.
                g.authorUrl = el.select("tr > td > div.message-text").size() > 0 ? q_2.h(el.select("tr > td > div.message-text").get(0)) : "Comment hidden by its owner";
                // The table width encodes how deeply the comment is nested
                switch (el.attr("width")) {
                    // Each nesting level is three percent narrower, so 97% is depth 2 and 91% is
                    // depth 4.
                    case "100%":
                        g.height = 1;
                        break;
                    case "97%":
                        g.height = 2;
                        break;
                    case "94%":
                        g.height = 3;
                        break;
                    case "91%":
                        g.height = 4;
                        break;
                    default:
                        // Any other width, including a missing attribute or narrower tables, maps
                        // to depth 5, so deeper nesting is flattened.
                        g.height = 5;
                        break;
                }
                String report = el.select("a[href*=/?action=hide_comment&comment_id=]").attr("href");
                // The hide link is null when the comment has no hide_comment anchor.
                g.width = report.isEmpty() ? null : "https://www.dordetor.net" + el.select("a[href*=/?action=hide_comment&comment_id=]").attr("href");
                galleryItems.add(g);
            }
        }
        if (theme.equals("beta")) {
            for (Element el : elements) {
                GalleryItem g = new GalleryItem();
                // The comment id comes from the anchor's id after the colon, as in the classic
                // branch.
                g.imageUrl = el.select("a.comment_anchor").attr("id").split(":")[1];

                // Unlike the classic branch, the author link is null when the avatar has no link,
                // not just a bare prefix.
                String aUrl = el.select("div.avatar > a").isEmpty() ? null : "https://www.dordetor.net" + el.select("div.avatar > a").attr("href");
                g.authorName = aUrl;
                String creatorAvatar = el.select("div.avatar > a > img").attr("src");
                g.creatorName = creatorAvatar.isEmpty() ? null : "https:" + el.select("div.avatar > a > img").attr("src");
                g.rating = el.select("div.comment-content comment-username strong.comment_username").text();
                g.creatorUrl = el.select("div.comment-content comment-date span.popup_date").text();
                // Beta comments count as hidden when the text element is missing.
                g.authorUrl = el.select("div.comment-content comment-user-text").size() == 0 ? "Comment hidden by its owner" : q_2.h(el.select("div.comment-content comment-user-text").get(0));
                String height = el.attr("style");
                // The whole style attribute is matched, so a style with other declarations or
                // different spacing, such as "width: 97%", falls to the default; beta caps depth
                // at 4 instead of 5.
                switch (height) {
                    case "width:100%":
                        g.height = 1;
                        break;
                    case "width:97%":
                        g.height = 2;
                        break;
                    case "width:94%":
                        g.height = 3;
                        break;
                    default:
                        g.height = 4;
                        break;
                }

                String report = el.select("a[href*=/?action=hide_comment&comment_id=]").attr("href");
                g.width = report.isEmpty() ? null : "https://www.dordetor.net" + el.select("a[href*=/?action=hide_comment&comment_id=]").attr("href");
                galleryItems.add(g);
            }
        }
        // Items follow document order of the given elements.
        return galleryItems;
    }
}
