/*
 * Fills a MessageCenterData from a messages page one section at a time: journals, shouts, journal
 * comments, submission comments, favorites, then watches. Each section has one branch for the
 * inherited theme value "classic" and one for "beta". They differ in the list selector, and the
 * classic branch also leaves out the first list item. An item that has the expected link becomes a
 * record in one of result's lists. An item without it adds only its id, read from a form input's
 * value, to a second list. With any other theme no record or id is added, though result.comments
 * is still replaced by an empty list.
 */
package app.messages;

import org.jsoup.nodes.Element;

import org.jsoup.select.Elements;

import analytics.AnalyticsLogger;

import app.model.records.MessageCenterData;
import app.model.records.ParcelableFiveStringRecord;
import app.model.records.ParcelableFourStringRecord;
import app.model.records.ParcelableSevenStringRecord;
import app.model.records.ParcelableSixStringEntry;
import app.model.records.ParcelableSixStringRecord;

import androidx.compose.ui.tooling.c_2;

import java.util.ArrayList;

import okhttp3.Response;

import parsing.PageParser;

public final class MessagesParser extends PageParser {
    /**
     * Assigned a new object at the start of every parse call, so a reference kept from an earlier
     * call does not see later results.
     */
    public MessageCenterData result;

    @Override
    public void parse() {
        // A new container for each call keeps items from an earlier parse out of the lists filled
        // below.
        result = new MessageCenterData(0);
        // These locals are shared by all sections; each loop assigns them again before reading
        // them, so no value carries over from one item or section to the next.
        ParcelableSixStringEntry journalMetaData;
        ParcelableFourStringRecord shoutMetaData;
        ParcelableSevenStringRecord comment;
        ParcelableSixStringRecord favorite;
        ParcelableFiveStringRecord watch;
        Element journalIdElement;
        Element journalUrlElement;
        Element authorUrlElement;
        Element shoutIdElement;
        Element authorUrlElementShout;
        Element submissionUrlElement;
        Element submissionIdElement;
        Elements messageList;
        Elements journalList;

        //parse journals
        if (theme.equals("classic")) {
            // Classic layout: the items are the li children of the section's ul.message-stream
            // list.
            journalList = document.select("#messages-journals > ul.message-stream > li");
            // The classic list's first li is left out before the loop; the beta branch below keeps
            // every li.
            journalList.remove(journalList.first());
            for (Element journalElement : journalList) {
                // Journal record layout: fieldOne id, fieldTwo journal title, fieldThree journal
                // URL, fieldFour author name, fieldFive author URL, fieldSix the c_2.j value for
                // span.popup_date.
                journalMetaData = new ParcelableSixStringEntry();

                // The id is read before the link check, so it is available on both paths; an item
                // with no journals[] input makes first() return null and the attr call throw.
                journalIdElement = journalElement.select("input[name=journals[]]").first();
                journalMetaData.fieldOne = journalIdElement.attr("value");
                // Ignore deleted/missing journals.
                journalUrlElement = journalElement.select("a[href^=/journal/]").first();
                // The journal link decides the path: with one, the full record goes to
                // result.journals; without one, only the id string goes to result.notes.
                if (journalUrlElement != null) {
                    journalMetaData.fieldTwo = journalUrlElement.text();
                    journalMetaData.fieldThree = AnalyticsLogger.absoluteUrl(journalUrlElement, "href", new StringBuilder("https://www.dordetor.net"));
                    // Only the first /user/ link inside the item is taken as the author.
                    authorUrlElement = journalElement.select("a[href^=/user/]").first();
                    journalMetaData.fieldFour = authorUrlElement.text();
                    journalMetaData.fieldFive = AnalyticsLogger.absoluteUrl(authorUrlElement, "href", new StringBuilder("https://www.dordetor.net"));
                    journalMetaData.fieldSix = c_2.j(journalElement, "span.popup_date");
                    // Records are appended in page order, so result.journals keeps the order of
                    // the li items.
                    result.journals.add(journalMetaData);
                } else {
                    result.notes.add(journalMetaData.fieldOne);
                }
            }
        }
        if (theme.equals("beta")) {
            // Beta layout: the items sit under div.section-body and no leading item is dropped;
            // otherwise the loop body matches the classic one line for line.
            journalList = document.select("#messages-journals > div.section-body > ul > li");
            for (Element journalElement : journalList) {
                journalMetaData = new ParcelableSixStringEntry();

                journalIdElement = journalElement.select("input[name=journals[]]").first();
                journalMetaData.fieldOne = journalIdElement.attr("value");
                // Ignore deleted/missing journals.
                journalUrlElement = journalElement.select("a[href^=/journal/]").first();
                if (journalUrlElement != null) {
                    journalMetaData.fieldTwo = journalUrlElement.text();
                    journalMetaData.fieldThree = AnalyticsLogger.absoluteUrl(journalUrlElement, "href", new StringBuilder("https://www.dordetor.net"));
                    authorUrlElement = journalElement.select("a[href^=/user/]").first();
                    journalMetaData.fieldFour = authorUrlElement.text();
                    journalMetaData.fieldFive = AnalyticsLogger.absoluteUrl(authorUrlElement, "href", new StringBuilder("https://www.dordetor.net"));
                    journalMetaData.fieldSix = c_2.j(journalElement, "span.popup_date");
                    result.journals.add(journalMetaData);
                } else {
                    result.notes.add(journalMetaData.fieldOne);
                }
            }
        }


        //parse shouts
        if (theme.equals("classic")) {
            // Shouts follow the same two-layout pattern, but here the author link, not a journal
            // link, decides the branch.
            messageList = document.select("#messages-shouts > ul.message-stream > li");
            messageList.remove(messageList.first());
            for (Element message : messageList) {
                shoutMetaData = new ParcelableFourStringRecord();
                // The author link is looked up first but tested only after the id is stored, so an
                // item without an author still gives its id to result.reports.
                authorUrlElementShout = message.select("a[href^=/user/]").first();
                shoutIdElement = message.select("input[name=shouts[]]").first();
                shoutMetaData.fieldOne = shoutIdElement.attr("value"); //id
                // Ignore deleted/missing shouts.
                if (authorUrlElementShout != null) {
                    shoutMetaData.fieldTwo = authorUrlElementShout.text(); //author's name
                    shoutMetaData.fieldThree = AnalyticsLogger.absoluteUrl(authorUrlElementShout, "href", new StringBuilder("https://www.dordetor.net")); //author's URL
                    shoutMetaData.fieldFour = c_2.j(message, "span.popup_date"); //datetime
                    result.shouts.add(shoutMetaData);
                } else {
                    // A shout without an author link adds only its id, to result.reports.
                    result.reports.add(shoutMetaData.fieldOne);
                }
            }
        }
        if (theme.equals("beta")) {
            // Beta shouts use the same body as the classic loop and drop no first item.
            messageList = document.select("#messages-shouts > div.section-body > ul > li");
            for (Element message : messageList) {
                shoutMetaData = new ParcelableFourStringRecord();
                authorUrlElementShout = message.select("a[href^=/user/]").first();
                shoutIdElement = message.select("input[name=shouts[]]").first();
                shoutMetaData.fieldOne = shoutIdElement.attr("value"); //id
                // Ignore deleted/missing shouts.
                if (authorUrlElementShout != null) {
                    shoutMetaData.fieldTwo = authorUrlElementShout.text(); //author's name
                    shoutMetaData.fieldThree = AnalyticsLogger.absoluteUrl(authorUrlElementShout, "href", new StringBuilder("https://www.dordetor.net")); //author's URL
                    shoutMetaData.fieldFour = c_2.j(message, "span.popup_date"); //datetime
                    result.shouts.add(shoutMetaData);
                } else {
                    result.reports.add(shoutMetaData.fieldOne);
                }
            }
        }


        //parse comments
        result.comments = new ArrayList<>();

        //parse comments for journal
        if (theme.equals("classic")) {
            // Journal comments take their id from the comments-journals[] input; fieldSeven is set
            // before the author check, but only added records keep it.
            messageList = document.select("#messages-comments-journal > ul.message-stream > li");
            messageList.remove(messageList.first());
            for (Element message : messageList) {
                comment = new ParcelableSevenStringRecord();
                authorUrlElement = message.select("a[href^=/user/]").first();
                journalUrlElement = message.select("a[href^=/journal/]").first();
                journalIdElement = message.select("input[name=comments-journals[]]").first();
                comment.fieldOne = journalIdElement.attr("value");
                comment.fieldSeven = "journal";
                // Ignore deleted/missing comments.
                if (authorUrlElement != null) {
                    // The title is wrapped in literal double quotes: link text My day is stored as
                    // "My day", quotes included.
                    comment.fieldTwo = "\"" + journalUrlElement.text() + "\""; //journal name
                    comment.fieldThree = AnalyticsLogger.absoluteUrl(journalUrlElement, "href", new StringBuilder("https://www.dordetor.net")); //journal URL
                    comment.fieldFour = authorUrlElement.text(); //author's name
                    comment.fieldFive = AnalyticsLogger.absoluteUrl(authorUrlElement, "href", new StringBuilder("https://www.dordetor.net")); //author's URL
                    comment.fieldSix = c_2.j(message, "span.popup_date"); //datetime
                    result.comments.add(comment);
                } else {
                    // A journal comment without an author adds only its id, to result.tags.
                    result.tags.add(comment.fieldOne);
                }
            }
        }
        if (theme.equals("beta")) {
            // Beta journal comments fill the same fields as the classic loop and remove no first
            // item.
            messageList = document.select("#messages-comments-journal > div.section-body > ul > li");
            for (Element message : messageList) {
                comment = new ParcelableSevenStringRecord();
                authorUrlElement = message.select("a[href^=/user/]").first();
                journalUrlElement = message.select("a[href^=/journal/]").first();
                journalIdElement = message.select("input[name=comments-journals[]]").first();
                comment.fieldOne = journalIdElement.attr("value");
                comment.fieldSeven = "journal";
                // Ignore deleted/missing comments.
                if (authorUrlElement != null) {
                    comment.fieldTwo = "\"" + journalUrlElement.text() + "\""; //journal name
                    comment.fieldThree = AnalyticsLogger.absoluteUrl(journalUrlElement, "href", new StringBuilder("https://www.dordetor.net")); //journal URL
                    comment.fieldFour = authorUrlElement.text(); //author's name
                    comment.fieldFive = AnalyticsLogger.absoluteUrl(authorUrlElement, "href", new StringBuilder("https://www.dordetor.net")); //author's URL
                    comment.fieldSix = c_2.j(message, "span.popup_date"); //datetime
                    result.comments.add(comment);
                } else {
                    result.tags.add(comment.fieldOne);
                }
            }
        }

        //parse comments for submission
        if (theme.equals("classic")) {

            // Submission comments follow the journal-comment pattern, but the title link is the
            // first /view/ href and the id comes from comments-submissions[].
            messageList = document.select("#messages-comments-submission > ul.message-stream > li");
            messageList.remove(messageList.first());
            for (Element message : messageList) {
                comment = new ParcelableSevenStringRecord();
                authorUrlElement = message.select("a[href^=/user/]").first();
                submissionUrlElement = message.select("a[href^=/view/]").first();
                submissionIdElement = message.select("input[name=comments-submissions[]]").first();
                comment.fieldOne = submissionIdElement.attr("value"); //ID
                comment.fieldSeven = "submission"; //distinguish between journal and submission comments
                // Ignore deleted/missing comments.
                if (authorUrlElement != null) {
                    comment.fieldTwo = "\"" + submissionUrlElement.text() + "\""; //submission name
                    comment.fieldThree = AnalyticsLogger.absoluteUrl(submissionUrlElement, "href", new StringBuilder("https://www.dordetor.net")); //submission URL
                    comment.fieldFour = authorUrlElement.text(); //author's name
                    comment.fieldFive = AnalyticsLogger.absoluteUrl(authorUrlElement, "href", new StringBuilder("https://www.dordetor.net")); //author's URL
                    comment.fieldSix = c_2.j(message, "span.popup_date"); //datetime
                    result.comments.add(comment);
                } else {
                    // A submission comment without an author adds only its id, to result.groups,
                    // which is a different list from the one used for journal comments.
                    result.groups.add(comment.fieldOne);
                }
            }
        }
        if (theme.equals("beta")) {

            messageList = document.select("#messages-comments-submission > div.section-body > ul > li");
            for (Element message : messageList) {
                comment = new ParcelableSevenStringRecord();
                authorUrlElement = message.select("a[href^=/user/]").first();
                submissionUrlElement = message.select("a[href^=/view/]").first();
                submissionIdElement = message.select("input[name=comments-submissions[]]").first();
                comment.fieldOne = submissionIdElement.attr("value"); //ID
                comment.fieldSeven = "submission"; //distinguish between journal and submission comments
                // Ignore deleted/missing comments.
                if (authorUrlElement != null) {
                    comment.fieldTwo = "\"" + submissionUrlElement.text() + "\""; //submission name
                    comment.fieldThree = AnalyticsLogger.absoluteUrl(submissionUrlElement, "href", new StringBuilder("https://www.dordetor.net")); //submission URL
                    comment.fieldFour = authorUrlElement.text(); //author's name
                    comment.fieldFive = AnalyticsLogger.absoluteUrl(authorUrlElement, "href", new StringBuilder("https://www.dordetor.net")); //author's URL
                    comment.fieldSix = c_2.j(message, "span.popup_date"); //datetime
                    result.comments.add(comment);
                } else {
                    // Same routing as the classic branch: only the id, into result.groups.
                    result.groups.add(comment.fieldOne);
                }
            }
        }

        //parse favorites
        if (theme.equals("classic")) {
            // Favorites use the comment field layout without the kind tag: id, quoted submission
            // title, submission URL, author name, author URL, date.
            messageList = document.select("#messages-favorites > ul.message-stream > li");
            messageList.remove(messageList.first());
            for (Element message : messageList) {
                favorite = new ParcelableSixStringRecord();
                authorUrlElement = message.select("a[href^=/user/]").first();
                submissionUrlElement = message.select("a[href^=/view/]").first();
                submissionIdElement = message.select("input[name=favorites[]]").first();
                favorite.fieldOne = submissionIdElement.attr("value"); //ID
                // Ignore deleted/missing favorites.
                if (authorUrlElement != null) {
                    favorite.fieldTwo = "\"" + submissionUrlElement.text() + "\""; //submission name
                    favorite.fieldThree = AnalyticsLogger.absoluteUrl(submissionUrlElement, "href", new StringBuilder("https://www.dordetor.net")); //submission URL
                    favorite.fieldFour = authorUrlElement.text(); //author's name
                    favorite.fieldFive = AnalyticsLogger.absoluteUrl(authorUrlElement, "href", new StringBuilder("https://www.dordetor.net")); //author's URL
                    favorite.fieldSix = c_2.j(message, "span.popup_date"); //datetime
                    result.favorites.add(favorite);
                } else {
                    // A favorite without an author adds only its id, to result.friends.
                    result.friends.add(favorite.fieldOne);
                }
            }
        }
        if (theme.equals("beta")) {
            messageList = document.select("#messages-favorites > div.section-body > ul > li");
            for (Element message : messageList) {
                favorite = new ParcelableSixStringRecord();
                authorUrlElement = message.select("a[href^=/user/]").first();
                submissionUrlElement = message.select("a[href^=/view/]").first();
                submissionIdElement = message.select("input[name=favorites[]]").first();
                favorite.fieldOne = submissionIdElement.attr("value"); //ID
                // Ignore deleted/missing favorites.
                if (authorUrlElement != null) {
                    favorite.fieldTwo = "\"" + submissionUrlElement.text() + "\""; //submission name
                    favorite.fieldThree = AnalyticsLogger.absoluteUrl(submissionUrlElement, "href", new StringBuilder("https://www.dordetor.net")); //submission URL
                    favorite.fieldFour = authorUrlElement.text(); //author's name
                    favorite.fieldFive = AnalyticsLogger.absoluteUrl(authorUrlElement, "href", new StringBuilder("https://www.dordetor.net")); //author's URL
                    favorite.fieldSix = c_2.j(message, "span.popup_date"); //datetime
                    result.favorites.add(favorite);
                } else {
                    result.friends.add(favorite.fieldOne);
                }
            }
        }


        //parse watches
        if (theme.equals("classic")) {
            // Watches differ from the sections above in two ways. The profile picture is resolved
            // before the author check. The date is the plain text of span.popup_date rather than a
            // c_2.j value.
            messageList = document.select("#messages-watches > ul.message-stream > li");
            messageList.remove(messageList.first());
            for (Element message : messageList) {
                watch = new ParcelableFiveStringRecord();
                authorUrlElement = message.select("a[href^=/user/]").first();
                // Classic pages hold the avatar inside td.avatar; the beta branch looks in
                // div.avatar instead.
                Element watchUserProfilePic = message.select("td.avatar img").first();
                Element watchDateTime = message.select("span.popup_date").first();
                // first() is chained straight into attr, so a watch item with no watches[] input
                // throws here.
                watch.fieldOne = message.select("input[name=watches[]]").first().attr("value"); //watch notification ID
                // This is computed even for items routed to result.albums, where only fieldOne is
                // kept.
                watch.fieldTwo = AnalyticsLogger.absoluteUrl(watchUserProfilePic, "src", new StringBuilder("https:")); //watch author's profile picture (with https)
                // Ignore deleted/missing watches.
                if (authorUrlElement != null) {
                    // ownText keeps only the span's own text nodes and leaves out the text of any
                    // child element.
                    watch.fieldThree = message.select("div.info > span").first().ownText(); //watch author name
                    watch.fieldFour = AnalyticsLogger.absoluteUrl(authorUrlElement, "href", new StringBuilder("https://www.dordetor.net")); //watch author's URL
                    // If the item has no span.popup_date, watchDateTime is null and this call
                    // throws.
                    watch.fieldFive = watchDateTime.text(); //watch datetime
                    result.watched.add(watch);
                } else {
                    // A watch without an author adds only its id, to result.albums.
                    result.albums.add(watch.fieldOne);
                }
            }
        }
        if (theme.equals("beta")) {
            messageList = document.select("#messages-watches > div.section-body > ul > li");
            for (Element message : messageList) {
                watch = new ParcelableFiveStringRecord();
                authorUrlElement = message.select("a[href^=/user/]").first();
                // Beta avatar lookup under div.avatar; everything else matches the classic loop.
                Element watchUserProfilePic = message.select("div.avatar img").first();
                Element watchDateTime = message.select("span.popup_date").first();
                watch.fieldOne = message.select("input[name=watches[]]").first().attr("value"); //watch notification ID
                watch.fieldTwo = AnalyticsLogger.absoluteUrl(watchUserProfilePic, "src", new StringBuilder("https:")); //watch author's profile picture (with https)
                // Ignore deleted/missing watches.
                if (authorUrlElement != null) {
                    watch.fieldThree = message.select("div.info > span").first().ownText(); //watch author name
                    watch.fieldFour = AnalyticsLogger.absoluteUrl(authorUrlElement, "href", new StringBuilder("https://www.dordetor.net")); //watch author's URL
                    watch.fieldFive = watchDateTime.text(); //watch datetime
                    result.watched.add(watch);
                } else {
                    result.albums.add(watch.fieldOne);
                }
            }
        }
    }

    public MessagesParser(Response body) {
        super(body);
    }
}
