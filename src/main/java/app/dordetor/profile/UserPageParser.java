/*
 * Parses a user profile page into the ArticleData kept in result, picking CSS selectors by the
 * inherited theme string, "classic" or "beta". parse() first throws a ParseException when the page
 * reports a disabled or unknown account. It then fills name, avatar, stats, watch state, latest
 * submissions and favourites, shouts, hidden form values, profile text, watch lists and journals,
 * in that order, each written straight into result. The three list helpers turn selected elements
 * into item lists and branch on the same theme field. A missing element in most steps raises a
 * runtime exception out of parse; only the watch-button step catches and logs it.
 */
package app.dordetor.profile;

import app.model.entries.ArticleData;
import app.model.entries.ParcelableFiveStringRecord;
import app.model.entries.ParcelableStringDoubleTriple;
import app.model.entries.ParcelableStringDoubleTripleAlt;
import app.model.entries.ParcelableStringIntRecord;
import app.model.entries.SecondaryItem;
import app.model.entries.TextItem;

import androidx.compose.ui.tooling.c_2;

import org.jsoup.safety.Safelist;

import core.AppServices;

import org.jsoup.nodes.Element;

import org.jsoup.select.Elements;

import analytics.AnalyticsLogger;

import parsing.MessageUtils;

import parsing.PageParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.internal.q_2;

import okhttp3.Response;

import one.furaffnoc.android.common.services.Logger;

import one.furaffnoc.android.new1.common.exceptions.ParseException;

import checks.Preconditions;

public final class UserPageParser extends PageParser {
    /**
     * Replaced with a fresh object at the start of every parse call, so it stays null until parse
     * has run and holds no values from an earlier call.
     */
    public ArticleData result;

    /**
     * The Response goes to PageParser unchanged; theme and document, used by every method here,
     * are read from that base class.
     */
    public UserPageParser(Response cu) {
        super(cu);
    }

    @Override
    public final void parse() {
        // With any theme other than "classic" or "beta", only the theme-independent steps fill
        // this object, and date is forced to "" further down.
        this.result = new ArticleData();
        // Defaults to not watched; the watch-button step below may set it to true, and its catch
        // block resets it to false.
        this.result.featured = false;

        // Both error checks read the same bold cells; the disabled-account loop runs first, so a
        // page carrying both messages reports the disabled account.
        if (theme.equals("classic")) {
            Elements errorMessage = document.select("table tr > td > b");
            List<String> errorTextList = errorMessage.eachText();
            for (String text : errorTextList) {
                if(text.contains("has voluntarily disabled access to their account and all of its contents")){
                    // sneakyThrow returns a RuntimeException type only so this throw statement
                    // compiles; the ParseException itself is thrown inside the call.
                    throw sneakyThrow(new ParseException("User has voluntarily disabled access to their account and all of its contents"));
                }
            }

            List<String> errorTextList2 = errorMessage.eachText();
            for (String text : errorTextList2) {
                if(text.contains("This user cannot be found")){
                    throw sneakyThrow(new ParseException("This user cannot be found"));
                }
            }

            Element title = document.select("table.maintable > tbody > tr > td.addpad.lead > b").first();
            // The bold title text begins with one marker character that is dropped, e.g. "~name"
            // becomes "name"; an empty string would throw StringIndexOutOfBoundsException.
            this.result.title = title.ownText().substring(1);

            // subtitle
            String subtitleUrl = document.select("#page-userpage table.maintable td.cat table.maintable td.addpad.alt1 > a").first().attr("href");
            this.result.subtitle = "https://www.dordetor.net" + subtitleUrl;

            // author
            Element author = document.select("img.avatar").first();
            // Expects a scheme-relative src such as "//host/path.gif", to which only "https:" is
            // added.
            this.result.author = "https:" + author.attr("src");

            // summary, imageUrl, link
            Elements keyInfoList = document.select("td.ldot");
            // Takes the second td.ldot block, its second row and that row's first cell; fewer
            // blocks, rows or cells throw IndexOutOfBoundsException.
            Elements keyInfo = keyInfoList.get(1).select("tbody > tr");
            Elements keyInfoData = keyInfo.get(1).select("td");
            String[] keyInfoDictList = keyInfoData.get(0).ownText().split(":");
            // Each value is the first whitespace-separated word after a colon: for "A: 10 B: 20 C:
            // 30", splitting on ":" gives " 10 B" at index 1, which trims and splits to "10".
            // Index 6 requires the cell text to hold at least six colons.
            this.result.summary = keyInfoDictList[1].trim().split("(\\s+)")[0];
            this.result.imageUrl = keyInfoDictList[6].trim().split("(\\s+)")[0];
            this.result.link = keyInfoDictList[2].trim().split("(\\s+)")[0];
        }

        // Beta mirrors the classic error checks, but the messages are read from section bodies
        // instead of bold table cells.
        if (theme.equals("beta")) {
            Elements errorMessage = document.select("section > div.section-body");
            List<String> errorTextList = errorMessage.eachText();
            for (String text : errorTextList) {
                if(text.contains("has voluntarily disabled access to their account and all of its contents")){
                    throw sneakyThrow(new ParseException("User has voluntarily disabled access to their account and all of its contents"));
                }
            }

            List<String> errorTextList2 = errorMessage.eachText();
            for (String text : errorTextList2) {
                if(text.contains("This user cannot be found")){
                    throw sneakyThrow(new ParseException("This user cannot be found"));
                }
            }

            /// Title ///
            Element title = document.select("userpage-nav-header userpage-nav-user-details h1 username").first();
            // Trimmed before the marker character is dropped, because beta pads the name with
            // whitespace.
            this.result.title = title.ownText().trim().substring(1);

            /// Subtitle ///
            String href = document.select("userpage-nav-header userpage-nav-avatar a").first().attr("href");
            this.result.subtitle = "https://www.dordetor.net" + href;

            /// Author ///
            Element author = document.select("userpage-nav-header userpage-nav-avatar a img").first();
            this.result.author = "https:" + author.attr("src");

            // stats
            Elements statsField_1 = document.select("#page-userpage > div.userpage-layout section.userpage-right-column > div.userpage-section-right");
            Elements statsField_2 = document.select("#page-userpage > div.userpage-layout section.userpage-left-column > div.userpage-section-left");
            // Right-column sections come first, then left-column ones; a later section with the
            // same header overwrites what an earlier one stored.
            Elements statsField = new Elements();
            statsField.addAll(statsField_1);
            statsField.addAll(statsField_2);

            for (Element e : statsField) {
                Elements header = e.select("div.section-header > h2");
                String headerText = header.text();
                if (headerText.equals("Stats")) {
                    Elements keyInfo = e.select("div.section-body div.cell");
                    List<String> rawSplit = keyInfo.eachText();

                    // The first cell's text is split on single spaces and read at odd indices:
                    // "Views: 120 Submissions: 45 Favs: 300" gives summary "120", link "45" and
                    // imageUrl "300".
                    String[] keyInfoData = rawSplit.get(0).split(" ");

                    this.result.summary = keyInfoData[1];
                    this.result.link = keyInfoData[3];
                    this.result.imageUrl = keyInfoData[5];
                }
            }
        }

        // Every exception in the watch-button step is caught below, so a page without the expected
        // button still finishes parsing.
        try {
            if (theme.equals("classic")) {

                // The last matching link is the watch toggle; text "+Watch" means not watched and
                // "-Watch" means watched, and any other text leaves featured false and category
                // unset.
                Element watchbutton = document.select("div.tab > b > a").last();
                if (((Element) watchbutton).ownText().equals("+Watch")) {
                    this.result.featured = false;
                    String href = "https://www.dordetor.net" + ((Element) watchbutton).attr("href");
                    this.result.category = href;
                } else if (((Element) watchbutton).ownText().equals("-Watch")) {
                    this.result.featured = true;
                    String href = "https://www.dordetor.net" + ((Element) watchbutton).attr("href");
                    this.result.category = href;

                }
            }
            // watch / unwatch buttons
            if (theme.equals("beta")) {
                Elements plusWatch = document.select("userpage-nav-interface-buttons a[href^=/watch/]");
                Elements minusWatch = document.select("userpage-nav-interface-buttons a[href^=/unwatch/]");

                // When no /watch/ link exists, the page is treated as already watched and the
                // /unwatch/ link is used; if neither exists, first() yields null and the catch
                // block handles the resulting exception.
                if (plusWatch.size() > 0) {
                    this.result.featured = false;
                    String href = "https://www.dordetor.net" + plusWatch.first().attr("href");
                    this.result.category = href;
                } else {
                    this.result.featured = true;
                    String href = "https://www.dordetor.net" + minusWatch.first().attr("href");
                    this.result.category = href;
                }
            }
        } catch (Exception e) {
            if (AppServices.crashlyticsService == null) {
                Preconditions.throwUninitializedProperty("crashlyticsService");
                throw null;
            }
            // After logging, featured goes back to false, while category keeps whatever was set
            // before the failure.
            Logger.logException(e);
            this.result.featured = false;
        }

        Elements shouts;

        // Only the first six figures are kept, but every figure is still parsed, so a malformed
        // seventh figure still throws.
        Elements favLinks = document.select("section#gallery-latest-submissions > figure");
        ArrayList<ParcelableStringDoubleTripleAlt> linkList = new ArrayList<>();
        // Fallback size used when an image has no data-width or data-height; present values must
        // parse as doubles or NumberFormatException escapes parse.
        double width = 1.0;
        double height = 1.0;
        for (Element link : favLinks) {
            ParcelableStringDoubleTripleAlt linkData = new ParcelableStringDoubleTripleAlt();

            String[] linkClasses = link.attr("class").split(" ");
            List<String> linkClassesList = Arrays.asList(linkClasses);
            // Rating comes from the figure's classes, checked general, then mature, then adult; a
            // figure with none gets null.
            if (linkClassesList.contains("r-general")) {
                linkData.fieldThree = "general";
            } else if (linkClassesList.contains("r-mature")) {
                linkData.fieldThree = "mature";
            } else if (linkClassesList.contains("r-adult")) {
                linkData.fieldThree = "adult";
            } else {
                linkData.fieldThree = null;
            }

            Elements imgList = link.select("figure > b > u > a > img");
            // Each figure must contain the nested image link, or get(0) throws
            // IndexOutOfBoundsException.
            Element img = imgList.get(0);

            // The image element, attribute name and prefix builder are passed together, and the
            // returned string is stored as the image URL.
            linkData.fieldOne = AnalyticsLogger.attrUrl(img, "src", new StringBuilder("https:"));
            linkData.valueTwo = img.hasAttr("data-width") ? Double.parseDouble(img.attr("data-width")) : width;
            linkData.valueOne = img.hasAttr("data-height") ? Double.parseDouble(img.attr("data-height")) : height;

            Elements linkLinks = link.select("figure > b > u > a");
            Element linkLink = linkLinks.get(0);
            linkData.fieldTwo = AnalyticsLogger.attrUrl(linkLink, "href", new StringBuilder("https://www.dordetor.net"));
            // Caps the list at six entries; further parsed entries are discarded.
            if (linkList.size() < 6) {
                linkList.add(linkData);
            }
        }
        this.result.tags = linkList;

        // Same steps as the submissions loop, for latest favourites, stored in comments with the
        // same six-entry cap.
        Elements favLinks2 = document.select("section#gallery-latest-favorites > figure");
        ArrayList<ParcelableStringDoubleTriple> linkList2 = new ArrayList<>();
        for (Element link2 : favLinks2) {
            ParcelableStringDoubleTriple linkData2 = new ParcelableStringDoubleTriple();

            String[] linkClasses2 = link2.attr("class").split(" ");
            List<String> linkClassesList2 = Arrays.asList(linkClasses2);
            if (linkClassesList2.contains("r-general")) {
                linkData2.fieldThree = "general";
            } else if (linkClassesList2.contains("r-mature")) {
                linkData2.fieldThree = "mature";
            } else if (linkClassesList2.contains("r-adult")) {
                linkData2.fieldThree = "adult";
            } else {
                linkData2.fieldThree = null;
            }

            Elements imgList2 = link2.select("figure > b > u > a > img");
            Element img2 = imgList2.get(0);

            linkData2.fieldOne = AnalyticsLogger.attrUrl(img2, "src", new StringBuilder("https:"));

            linkData2.valueTwo = img2.hasAttr("data-width") ? Double.parseDouble(img2.attr("data-width")) : width;
            linkData2.valueOne = img2.hasAttr("data-height") ? Double.parseDouble(img2.attr("data-height")) : height;
            Elements linkLinks2 = link2.select("figure > b > u > a");
            Element linkLink2 = linkLinks2.get(0);
            linkData2.fieldTwo = AnalyticsLogger.attrUrl(linkLink2, "href", new StringBuilder("https://www.dordetor.net"));
            if (linkList2.size() < 6) {
                linkList2.add(linkData2);
            }
        }
        this.result.comments = linkList2;

        // Page related comments
        if (theme.equals("classic")) {
            // Classic shouts are the inner table bodies of tables whose id starts with "shout-";
            // parseComments reads the theme again to choose matching field selectors.
            shouts = document.select("table[id^='shout-'] table > tbody");
            this.result.related = this.parseComments(shouts);
        }
        if (theme.equals("beta")) {
            shouts = document.select("section.userpage-right-column > div.userpage-section-right div.comment_container");
            this.result.related = this.parseComments(shouts);
        }

        Iterator i;

        // The hidden form's inputs supply action, key and name; Elements.attr returns "" when no
        // input matches, so these fields never stay null.
        Elements hidden = document.select("#JSForm");
        Elements hiddenNote = hidden.select("input[name=action]");
        this.result.source = hiddenNote.attr("value");

        Elements keyField = hidden.select("input[name=key]");
        this.result.body = keyField.attr("value");

        Elements replyField = hidden.select("input[name=name]");
        this.result.caption = replyField.attr("value");
        Integer index;

        if (theme.equals("classic")) {
            // Description
            index = 0;
            Elements informationAll = document.select("table#page-userpage > tbody > tr > td > table > tbody > tr > td.user-info");
            Element information = informationAll.first();
            Elements spanControl = information.select("br");
            int maxRange =  spanControl.size();
            for (i = spanControl.iterator(); i.hasNext(); ) {
                Element c = (Element) i.next();
                index += 1;
                if (index < maxRange) {
                    c.append("<i>");
                }
            }
            // The user-info cell is sanitized with the basic safelist plus div, and the cleaned
            // text is stored in date.
            String RawDescription = q_2.h(information);
            Safelist list = Safelist.basic();
            list.addTags("div");
            String CleanDescription = MessageUtils.sanitize(RawDescription, list);
            this.result.date = CleanDescription;
        }

        if (theme.equals("beta")) {
            // Description
            index = 0;
            Elements informationAll = document.select("div#userpage-contact-item");
            Element information = informationAll.first();
            // Each table-row first loses its own br tags, then all rows but the last get
            // "<br><br>" appended, giving exactly one blank line between rows.
            Elements spanControl = information.select("div.table-row");
            int maxRange =  spanControl.size();
            for (i = spanControl.iterator(); i.hasNext(); ) {
                Element c = (Element) i.next();
                index += 1;
                Elements spanControl2 = c.select("br");
                if (spanControl2.size() != 0) {
                    for (Iterator brIterator = spanControl2.iterator(); brIterator.hasNext(); ) {
                        Element c1 = (Element) brIterator.next();
                        c1.remove();
                    }
                }
                if (index < maxRange) {
                    c.append("<br><br>");
                }
            }
            // Unlike classic, the basic safelist is used without adding div.
            String RawDescription = q_2.h(information);
            Safelist list = Safelist.basic();
            String CleanDescription = MessageUtils.sanitize(RawDescription, list);
            this.result.date = CleanDescription;
        }
        // Ensures date is never null, including when the theme matched neither branch.
        if (this.result.date == null) {
            this.result.date = "";
        }


        // Href of the first watchlist-by link, or "" when none exists.
        Elements creditField = document.select("a[href^=/watchlist/by/]");
        this.result.credit = creditField.attr("href");

        if (theme.equals("classic")) {
            // text items watching
            Elements watchedLinks1 = document.select("#page-userpage > tbody > tr > td[align='left'] > table");
            // The watched list is in the last left-aligned table; a page with no such table makes
            // get(-1) throw.
            Elements watchedLinks = watchedLinks1.get(watchedLinks1.size() - 1).select("tbody > tr > td.alt1 > table > tbody > tr > td > a");
            this.result.images = this.parseWatchedUsers(watchedLinks);
        }

        if (theme.equals("beta")) {
            Elements statsField_1 = document.select("#page-userpage > div.userpage-layout section.userpage-right-column > div.userpage-section-right");
            Elements statsField_2 = document.select("#page-userpage > div.userpage-layout section.userpage-left-column > div.userpage-section-left");
            Elements statsField = new Elements();
            statsField.addAll(statsField_1);
            statsField.addAll(statsField_2);
            // Scans the same sections as the stats loop; with several "Recently Watched" headers,
            // the last one found sets images.
            for (Element e : statsField) {
                Elements header = e.select("div.section-header > h2");
                // get innerText of title
                String headerText = header.text();
                if (headerText.equals("Recently Watched")) {
                    Elements watchedLinks = e.select("div.section-body > table > tbody > tr > td.padding_left > a");
                    this.result.images = this.parseWatchedUsers(watchedLinks);
                }
            }
        }

        Elements watchedBy = document.select("a[href^=/watchlist/to/]");
        this.result.sectionName = watchedBy.attr("href");


        if (theme.equals("classic")) {
            // text items watchers
            Elements watchList1 = document.select("#page-userpage > tbody > tr > td[align='left'] > table");
            // Watchers sit in the second-to-last left-aligned table, so at least two such tables
            // are required.
            Elements watchList2 = watchList1.get(watchList1.size() - 2).select("tbody > tr > td.alt1 > table > tbody > tr > td > a");
            this.result.authors = this.parseWatchers(watchList2);
        }

        if (theme.equals("beta")) {
            Elements statsField_1 = document.select("#page-userpage > div.userpage-layout section.userpage-right-column > div.userpage-section-right");
            Elements statsField_2 = document.select("#page-userpage > div.userpage-layout section.userpage-left-column > div.userpage-section-left");
            Elements statsField = new Elements();
            statsField.addAll(statsField_1);
            statsField.addAll(statsField_2);

            // Same scan as above, for the "Recent Watchers" header, filling authors.
            for (Element e : statsField) {
                Elements header = e.select("div.section-header > h2");
                // get innerText of title
                String headerText = header.text();
                if (headerText.equals("Recent Watchers")) {
                    Elements watchedLinks = e.select("div.section-body > table > tbody > tr > td.padding_left > a");
                    this.result.authors = this.parseWatchers(watchedLinks);
                }
            }
        }

        ArrayList<ParcelableStringIntRecord> galleryList = new ArrayList<>();
        if (theme.equals("classic")) {
            // Uses the first /journals/ link; when none exists, first() returns null and attr
            // throws.
            this.result.updatedAt = "https://www.dordetor.net" + document.select("div > table > tbody > tr > td > div > b > a[href^=/journals/]").first().attr("href");

            Elements journalArticles = document.select("table#page-userpage > tbody > tr > td > table");
            for (Element journalArticle : journalArticles) {
                ParcelableStringIntRecord galleryData = new ParcelableStringIntRecord();
                Elements titleObj = journalArticle.select("tbody > tr > td > div > font > b > a");
                // Keeps only tables whose first title link matches "/journal/" followed by at
                // least one character, so a "/journals/" listing link is skipped.
                if (titleObj.size() > 0 && titleObj.first().attr("href").matches("^/journal/(.)+")) {
                    galleryData.fieldOne = titleObj.text();
                    galleryData.fieldTwo = "https://www.dordetor.net" + titleObj.attr("href");
                    galleryData.fieldFour = c_2.j(journalArticle, "tbody > tr > td > table > tbody > tr > td > span");

                    galleryData.fieldThree = q_2.h(journalArticle.select("tbody > tr > td > div > div.journal-body").first());
                    // Drops the first eight characters of the link text, then replaces the
                    // parentheses: "Comments (12)" becomes " (12)", then "  12 ", then 12 after
                    // trimming.
                    galleryData.countValue = (Integer)Integer.valueOf(journalArticle.select("tbody > tr > td > table > tbody > tr > td > a").first().ownText().trim().substring(8).replace('(', ' ').replace(')', ' ').trim());
                    galleryList.add(galleryData);
                }
            }
        }

        if (theme.equals("beta")) {
            this.result.updatedAt = "https://www.dordetor.net" + document.select("userpage-nav-links > ul li a[href^=/journals/]").first().attr("href");

            Elements journalArticles = document.select("#page-userpage > div.userpage-layout > div.userpage-layout-right-col > div.userpage-layout-right-col-content > section.userpage-right-column > div.userpage-section-right");

            for (Element journalArticle : journalArticles) {
                Elements labels = journalArticle.select("div.section-header > h2");
                String label = labels.text();
                // Only sections headed "Featured Journal" or "Recent Journal" become entries, so
                // there are at most as many entries as such sections.
                if (label.equals("Featured Journal") || label.equals("Recent Journal")){
                    ParcelableStringIntRecord galleryData = new ParcelableStringIntRecord();
                    Elements titleObj = journalArticle.select("div.section-body > h2");
                    galleryData.fieldOne = titleObj.text();
                    Elements linkContainer = journalArticle.select("div.section-header a");

                    galleryData.fieldTwo = "https://www.dordetor.net" + linkContainer.attr("href");
                    galleryData.fieldFour = c_2.j(journalArticle, "div.section-body > span > span.popup_date");
                    galleryData.fieldThree = q_2.h(journalArticle.select("div.section-body > div.user-submitted-links").first());
                    Elements titleObj2 = journalArticle.select("div.section-header a > span");
                    String titleString = titleObj2.text();
                    String[] splitTitle = titleString.split("Journal \\(");
                    // The count sits between "Journal (" and "Comments)": "Featured Journal (5
                    // Comments)" splits to "5 Comments)" and then to "5"; a label without "Journal
                    // (" throws ArrayIndexOutOfBoundsException.
                    galleryData.countValue = (Integer)Integer.valueOf(splitTitle[1].split("Comments\\)")[0].trim());
                    galleryList.add(galleryData);
                }
            }
        }
        this.result.editors = galleryList;
    }

    /**
     * Builds one five-field record per element: fieldOne name, fieldTwo profile URL, fieldThree
     * avatar URL, fieldFour body, fieldFive date. Neither branch runs for any other theme, and the
     * list is then empty.
     */
    public final ArrayList<ParcelableFiveStringRecord> parseComments(Elements el) {
        ArrayList commentsList;

        commentsList = new ArrayList();
        Iterator iterator;
        if (this.theme.equals("classic")) {
            for (iterator = el.iterator(); iterator.hasNext(); ) {
                Element c = (Element) iterator.next();
                ParcelableFiveStringRecord t = new ParcelableFiveStringRecord();
                Elements a = c.select(".from-header > a");
                t.fieldTwo = "https://www.dordetor.net" + a.attr("href");
                t.fieldOne = c.select(".from-header > a").text();
                t.fieldThree = "https:" + c.select("tr > td > a > img").attr("src");
                t.fieldFive = c.select("tr > td > span.popup_date").text();
                // Each classic shout must have a div.no_overflow body, or get(0) throws.
                Element body = c.select("tr > td > div.no_overflow").get(0);
                t.fieldFour = q_2.h(body);
                commentsList.add(t);
            }
        }
        if (this.theme.equals("beta")) {
            for (iterator = el.iterator(); iterator.hasNext(); ) {
                Element c = (Element) iterator.next();
                ParcelableFiveStringRecord t = new ParcelableFiveStringRecord();
                // Beta selectors mix classes with custom tag names such as comment-username;
                // missing parts give "" through attr and text, prefixed as usual.
                t.fieldTwo = "https://www.dordetor.net" + c.select("div.comment-content comment-username a").attr("href");
                t.fieldThree = "https:" + c.select("div.avatar > a  > img").attr("src");
                t.fieldOne = c.select("div.comment-content comment-username a h3").text();
                t.fieldFive = c.select("div.comment-content comment-date span").text();
                t.fieldFour = q_2.h(c.select("div.comment-content comment-user-text").get(0));
                commentsList.add(t);
            }
        }

        return commentsList;

    }

    /**
     * Maps each anchor to a TextItem with a prefixed link and its span text; both theme branches
     * run identical steps, so only the theme check differs.
     */
    public final ArrayList<TextItem> parseWatchedUsers(Elements el) {
        ArrayList commentsList;
        Elements titleObj;
        commentsList = new ArrayList();
        Iterator iterator;
        if (this.theme.equals("classic")) {
            for (iterator = el.iterator(); iterator.hasNext(); ) {
                Element a = (Element) iterator.next();
                TextItem t = new TextItem();
                Element a1s = a;
                t.link = AnalyticsLogger.attrUrl(a1s, "href", new StringBuilder("https://www.dordetor.net"));
                titleObj = a.select("span");
                t.text = titleObj.text();
                commentsList.add(t);
            }
        }
        if (this.theme.equals("beta")) {
            for (iterator = el.iterator(); iterator.hasNext(); ) {
                Element a = (Element) iterator.next();
                TextItem t = new TextItem();
                Element a1s = a;
                t.link = AnalyticsLogger.attrUrl(a1s, "href", new StringBuilder("https://www.dordetor.net"));

                titleObj = a.select("span");
                t.text = titleObj.text();
                commentsList.add(t);
            }
        }
        return commentsList;
    }

    /**
     * Same steps as parseWatchedUsers, but it produces SecondaryItem objects, which parse stores
     * in authors.
     */
    public final ArrayList<SecondaryItem> parseWatchers(Elements el) {
        ArrayList commentsList;
        Elements titleObj;
        commentsList = new ArrayList();
        Iterator iterator;
        if (this.theme.equals("classic")) {
            for (iterator = el.iterator(); iterator.hasNext(); ) {
                Element a = (Element) iterator.next();
                SecondaryItem t = new SecondaryItem();
                Element a1s = a;
                t.link = AnalyticsLogger.attrUrl(a1s, "href", new StringBuilder("https://www.dordetor.net"));
                titleObj = a.select("span");
                t.text = titleObj.text();
                commentsList.add(t);
            }
        }
        if (this.theme.equals("beta")) {
            for (iterator = el.iterator(); iterator.hasNext(); ) {
                Element a = (Element) iterator.next();
                SecondaryItem t = new SecondaryItem();
                Element a1s = a;
                t.link = AnalyticsLogger.attrUrl(a1s, "href", new StringBuilder("https://www.dordetor.net"));

                titleObj = a.select("span");
                t.text = titleObj.text();
                commentsList.add(t);
            }
        }
        return commentsList;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because the cast is unchecked, no runtime check happens and the original throwable is
        // thrown unchanged.
        throw (T) thrown;
    }
}
