package dordetor.parser;

import core.AppServices;

import Y8.l_2;

import android.util.Log;

import androidx.compose.ui.tooling.c_2;

import b9.d_2;

import java.util.ArrayList;

import kotlinx.coroutines.internal.q_2;

import lombok.SneakyThrows;

import okhttp3.Y_2;

import one.furaffnoc.android.new1.common.exceptions.ParseException;

import parsing.PageParser;

import model.ErrorReport;

import analytics.AnalyticsLogger;

import item.GalleryItem;

/**
 * Parses a submission page for the "classic" or "beta" theme. For any other theme, only the
 * preview, favorite fields and url are set.
 */
public final class SubmissionParser extends PageParser {
    public ErrorReport info;

    public SubmissionParser(Y_2 doc) {
        super(doc);
    }

    /**
     * SneakyThrows lets ParseException leave parse() without a throws clause.
     */
    @Override
    @SneakyThrows
    public final void parse() {
        // A fresh report is made on every call, so nothing from an earlier parse carries over.
        info = new ErrorReport(1);
        Log.d("123 errorParse","errorParse");
        // Error pages are checked before any field lookup, so they surface as a ParseException
        // with a readable message instead of failing on missing elements. The checks match the
        // site's exact wording.
        if (theme.equals("classic")) {
            Log.d("123", "errorParse classic");
            ArrayList<String> error = (ArrayList<String>) HtmlQuery.O("table tr > td").f();
            for (String s : error) {
                if (s.contains("You are not allowed to view this image due to the content filter settings")) {
                    throw new ParseException("This submission contains Mature or Adult content. To view this submission you must log in on site www.dordetor.net and enable the Mature or Adult content via Account Settings");
                }
            }
            ArrayList<String> error2 = (ArrayList<String>) HtmlQuery.O("font").f();
            for (String s : error2) {
                if (s.contains("The submission you are trying to find is not in our database")) {
                    throw new ParseException("The submission you are trying to find is not in our database.");
                }
            }
        }
        if (theme.equals("beta")) {
            Log.d("123 errorParse","errorParse beta");
            ArrayList<String> error = (ArrayList<String>) HtmlQuery.O("section.notice-message > div.section-body").f();
            for (String s : error) {
                if (s.contains("This submission contains Mature or Adult content. To view this submission you must log in and enable the Mature or Adult content via Account Settings")) {
                    throw new ParseException("This submission contains Mature or Adult content. To view this submission you must log in on site www.dordetor.net and enable the Mature or Adult content via Account Settings");
                }
            }
            ArrayList<String> error2 = (ArrayList<String>) HtmlQuery.O("div.section-body").f();
            for (String s : error2) {
                if (s.contains("The submission you are trying to find is not in our database.")) {
                    throw new ParseException("The submission you are trying to find is not in our database.");
                }
            }
        }
        l_2 previewEl = HtmlQuery.I("submissionImg");
        if (previewEl != null && previewEl.m("data-preview-src")) {
            info.previewUrl = AnalyticsLogger.absAttr(previewEl, "data-preview-src", new StringBuilder("https:"));
        }else{
            // Pages without a preview attribute get a fixed placeholder image.
            info.previewUrl = "https://images.example/img/notsupport.jpg";
        }
        if (theme.equals("classic")) {
            for (l_2 link : HtmlQuery.O("div.alt1.actions.aligncenter > b > a")) {
                if (link.R().equals("Download")) {
                    info.downloadUrl = AnalyticsLogger.absAttr(link, "href", new StringBuilder("https:"));
                }
            }
        }
        if (theme.equals("beta")) {
            for (l_2 link : HtmlQuery.O(".submission-sidebar > .buttons > .download > a")) {
                if (link.R().equals("Download")) {
                    info.downloadUrl = AnalyticsLogger.absAttr(link, "href", new StringBuilder("https:"));
                }
            }
        }
        if (theme.equals("classic")) {
            d_2 elements = HtmlQuery.O("div#page-submission > table > tbody > tr > td > table > tbody > tr > th.cat");
            elements.o("div").n();
            info.title = elements.get(0).R();
        }
        if (theme.equals("beta")) {
            d_2 elements = HtmlQuery.O("div.submission-title > h2 > p");
            info.title = elements.get(0).R();
        }
        try {
            d_2 element2 = HtmlQuery.O("a[href^=/fav/]");
            d_2 element3 = HtmlQuery.O("a[href^=/unfav/]");
            // A /fav/ link means the submission is not yet a favorite; otherwise the /unfav/ link
            // is used. Any exception only resets favorite to false and leaves favoriteUrl as it
            // was.
            if (element2.size() > 0) {
                info.favorite = false;
                info.favoriteUrl = "https://www.dordetor.net" + element2.e("href");
            } else {
                info.favorite = true;
                info.favoriteUrl = "https://www.dordetor.net" + element3.e("href");
            }
        } catch (Exception f) {
            AppServices.getCrashlyticsService().logException(f);
            info.favorite = false;
        }
        if (theme.equals("classic")) {
            l_2 classicSummary = HtmlQuery.O("img.avatar").get(0);
            info.avatarUrl = AnalyticsLogger.absAttr(classicSummary, "src", new StringBuilder("https:"));
        }
        if (theme.equals("beta")) {
            l_2 betaSummary = HtmlQuery.O("img.submission-user-icon").get(0);
            info.avatarUrl = AnalyticsLogger.absAttr(betaSummary, "src", new StringBuilder("https:"));
        }
        if (theme.equals("classic")) {
            l_2 classicAuthorEl = HtmlQuery.O("div.classic-submission-title > a").get(0);
            info.authorName = classicAuthorEl.R();
            info.authorUrl = AnalyticsLogger.absAttr(classicAuthorEl, "href", new StringBuilder("https://www.dordetor.net"));
        }
        if (theme.equals("beta")) {
            l_2 betaAuthorEl = HtmlQuery.O("div.submission-id-sub-container > a").i();
            info.authorUrl = AnalyticsLogger.absAttr(betaAuthorEl, "href", new StringBuilder("https://www.dordetor.net"));
            info.authorName = betaAuthorEl.R();
        }
        // Read from the og:url meta tag for both themes.
        info.url = HtmlQuery.O("meta[property=og:url]").i().c("content");
        if (theme.equals("classic")) {
            l_2 classicStatsContainer = HtmlQuery.O("td.stats-container").get(0);
            // The stats text is cut at each known label, so values are read by position. With more
            // than 9 pieces, 1 is the date, 2 the category, 3 the type, 4 species, 5 gender, 6
            // favorites, 7 comments and 8 views. Adding or reordering a label shifts every index.
            String[] a1 = classicStatsContainer.R().split("(Submission information|Posted|Category|Theme|Species|Gender|Favorites|Comments|Views|Image Specifications|Keywords|Resolution):");
            // The longer stats list also carries species and gender entries
            if (a1.length > 9) {
                info.views = a1[8].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.favorites = a1[6].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.comments = a1[7].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.date = a1[1].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.category = a1[2].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.type = a1[3].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                // Classic joins category and type with " > ", while beta uses " / ".
                info.categoryType = info.category + " > " + info.type;
                info.species = a1[4].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.gender = a1[5].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                String old = classicStatsContainer.O("div > img").get(0).c("alt");
                // The rating is the first word of the rating image's alt text.
                info.rating = old.split(" ")[0].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
            } else {
                // Trimming before the whitespace split keeps the first token from being empty. "
                // 42 more" gives "42"; untrimmed it would split to "", "42", "more".
                info.views = a1[6].trim().split("(\\s+)")[0].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.favorites = a1[4].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.comments = a1[5].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.date = a1[1].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.category = a1[2].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.type = a1[3].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
                info.categoryType = info.category + " > " + info.type;
                info.species = "Unspecified / Any";
                info.gender = "Any";
                String old = classicStatsContainer.O("div > img").get(0).c("alt");
                info.rating = old.split(" ")[0].replaceAll("^\\s+", "").replaceAll("\\s+$", "");
            }
        }
        if (theme.equals("beta")) {
            l_2 betaStatsContainer = HtmlQuery.O(".submission-sidebar > .stats-container").i();
            info.views = betaStatsContainer.O(".views > span.font-large").i().R().trim();
            info.favorites = betaStatsContainer.O(".favorites > span.font-large").i().R().trim();
            info.comments = betaStatsContainer.O(".comments > span.font-large").i().R().trim();
            info.rating = betaStatsContainer.O(".rating > span.font-large").i().R().trim();

            l_2 betaTimeEl = HtmlQuery.O("div.submission-id-sub-container > strong > span.popup_date").i();
            info.date = betaTimeEl.R();

            d_2 infoContainers = HtmlQuery.O(".submission-sidebar > .info > div");
            info.category = c_2.j(infoContainers.get(0), "div .category-name");
            info.type = c_2.j(infoContainers.get(0), "div .type-name");
            info.categoryType = info.category + " / " + info.type;
            info.species = c_2.j(infoContainers.get(1), "div span");
            info.gender = c_2.j(infoContainers.get(2), "div span");
        }
        if (theme.equals("classic")) {
            l_2 classicDescriptionEl = HtmlQuery.O("#page-submission > table > tbody > tr > td > table > tbody > tr > td > table > tbody > tr").get(1).O("td").get(0);
            String old = q_2.h(classicDescriptionEl);
            // Removes one exact trailing empty link and two breaks. Any difference in spacing or
            // newlines leaves them in the description.
            info.description = old.replace("<a rel=\"nofollow\"></a> \n" +
                    "<br>\n" +
                    "<br>", "");
        }
        if (theme.equals("beta")) {
            d_2 betaDescriptionElNull = HtmlQuery.O(".submission-description");
            // Beta pages may lack a description, which then becomes an empty string. The classic
            // lookup has no such fallback.
            if (betaDescriptionElNull.size() > 0) {
                l_2 betaDescriptionEl = HtmlQuery.O(".submission-description").get(0);
                info.description = q_2.h(betaDescriptionEl);
            } else {
                info.description = "";
            }
        }
        if (theme.equals("classic")) {
            d_2 keywordsEl = HtmlQuery.O("div#keywords > a");
            info.keywords = new ArrayList<>();
            for (l_2 k : keywordsEl) {
                info.keywords.add(k.R());
            }
        }
        if (theme.equals("beta")) {
            d_2 keywordsEl = HtmlQuery.O("div.submission-sidebar > .tags-row > span.tags > a");
            info.keywords = new ArrayList<>();
            for (l_2 k : keywordsEl) {
                info.keywords.add(k.R());
            }
        }
        if (theme.equals("classic")) {
            d_2 elements = HtmlQuery.O("#comments-submission > table[id^=cid:]");
            info.commentList = parseComments(elements);
        }
        if (theme.equals("beta")) {
            d_2 elements = HtmlQuery.O("#comments-submission > div.comment_container");
            info.commentList = parseComments(elements);
        }
    }

    /**
     * Builds one GalleryItem per comment element. For a theme other than classic or beta, the list
     * is empty.
     */
    public final ArrayList parseComments(d_2 elements) {
        ArrayList<GalleryItem> galleryItems = new ArrayList<>();
        if (theme.equals("classic")) {
            for (l_2 el : elements) {
                // GalleryItem fields are reused for comments. imageUrl holds the comment id,
                // authorName the profile link, creatorName the avatar link, rating the username,
                // creatorUrl the date, authorUrl the text, height the nesting depth and width the
                // hide link.
                GalleryItem g = new GalleryItem();
                // The selector only matches ids starting with "cid:", so the part after the colon
                // is the comment number. For example, "cid:1234" gives "1234".
                g.imageUrl = el.c("id").split(":")[1];
                g.authorName = "https://www.dordetor.net" + el.O("tr > td.icon > a").e("href");
                String creatorAvatar = el.O("tr > td > a > img").e("src");
                g.creatorName = creatorAvatar.isEmpty() ? null : "https:" + el.O("tr > td > a > img").e("src");
                g.rating = el.O("tr > td > div > ul > li > b").p();
                g.creatorUrl = el.O("tr > th > h4 > span").p();
                g.authorUrl = el.O("tr > td > div.message-text").size() > 0 ? q_2.h(el.O("tr > td > div.message-text").get(0)) : "Comment hidden by its owner";
                // The table width encodes how deeply the comment is nested
                switch (el.c("width")) {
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
                        g.height = 5;
                        break;
                }
                String report = el.O("a[href*=/?action=hide_comment&comment_id=]").e("href");
                g.width = report.isEmpty() ? null : "https:/www.dordetor.net" + el.O("a[href*=/?action=hide_comment&comment_id=]").e("href");
                galleryItems.add(g);
            }
        }
        if (theme.equals("beta")) {
            for (l_2 el : elements) {
                GalleryItem g = new GalleryItem();
                // Nothing here guarantees a colon in the anchor id, so an id without one makes
                // index 1 throw.
                g.imageUrl = el.O("a.comment_anchor").e("id").split(":")[1];

                String aUrl = el.O("div.avatar > a").isEmpty() ? null : "https://www.dordetor.net" + el.O("div.avatar > a").e("href");
                g.authorName = aUrl;
                String creatorAvatar = el.O("div.avatar > a > img").e("src");
                g.creatorName = creatorAvatar.isEmpty() ? null : "https:" + el.O("div.avatar > a > img").e("src");
                g.rating = el.O("div.comment-content comment-username strong.comment_username").p();
                g.creatorUrl = el.O("div.comment-content comment-date span.popup_date").p();
                // Beta comments count as hidden when the avatar image is missing, not when the
                // text element is missing.
                g.authorUrl = g.creatorName == null ? "Comment hidden by its owner" : q_2.h(el.O("div.comment-content comment-user-text").get(0));
                String height = el.c("style");
                // Beta depths stop at 4. "width:94%" is 3, and any other style value, spacing
                // variants included, falls to 4.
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

                String report = el.O("a[href*=/?action=hide_comment&comment_id=]").e("href");
                g.width = report.isEmpty() ? null : "https:/www.dordetor.net" + el.O("a[href*=/?action=hide_comment&comment_id=]").e("href");
                galleryItems.add(g);
            }
        }
        return galleryItems;
    }
}
