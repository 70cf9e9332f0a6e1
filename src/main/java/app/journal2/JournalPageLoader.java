/*
 * Parses a fetched journal page into a JournalData record: title, author, link, date, comment
 * count, content and comment list. parse works in a fixed order. It creates a fresh record, fills
 * the header fields using the selectors for the page's theme, and replaces null content with an
 * empty string. It then hands that theme's comment elements to parseComments, which turns each one
 * into a ParcelableInfo. Both methods branch on the theme string, with selectors only for
 * "classic" and "beta". Any other theme leaves the record with empty content and sets no other
 * field.
 */
package app.journal2;

import org.jsoup.nodes.Element;

import org.jsoup.select.Elements;

import java.util.ArrayList;

import kotlinx.coroutines.internal.q_2;

import model.JournalData;

import okhttp3.Response;

import parcel2.ParcelableInfo;

import parsing.PageParser;

public final class JournalPageLoader extends PageParser {
	/**
	 * Result of the latest parse call; each call replaces it with a new object, so read it only
	 * after parse returns.
	 */
	public JournalData journal;

	/**
	 * Creates a loader for the given page.
	 *
	 * @param document the page to be parsed
	 */
	public JournalPageLoader(final Response document) {
		super(document);
	}

	@Override
	public void parse() {
		/* instance */ {
			journal = new JournalData();
		}
		/* classic */ {
			if (theme.equals("classic")) {
				// Removes the "[Edit]" text without trimming, so "Notes [Edit]" becomes "Notes "
				// with a trailing space.
				journal.title = document.select("table > tbody > tr > td.journal-title-box > b > font > div")
					.text().replace("[Edit]", "");
				journal.author = document.select("table > tbody > tr > td.journal-title-box > a")
					.text();
				// Prepends the site's base address to the author link's href.
				journal.url = "https://www.dordetor.net" + document.select("table > tbody > tr > td.journal-title-box > a")
					.attr("href");
				journal.date = document.select("table > tbody > tr > td.journal-title-box > span")
					.text();
				// Takes the second td.cat cell, trims it and keeps its first space-separated word,
				// so "12 Comments" gives 12; that word must be an integer or Integer.valueOf
				// throws NumberFormatException.
				journal.commentCount = Integer.valueOf(document.select("#page-journal > tbody > tr > td > table.maintable > tbody > tr > td.cat")
					.get(1).text().trim().split(" ")[0]);
				// The value may be null; the filter step below turns null into an empty string.
				journal.content = q_2.h(document.select("table.maintable > tbody > tr > td > div.no_overflow")
					.first());
			}
		}
		/* beta */ {
			if (theme.equals("beta")) {
				// Header, body and footer are the first matches inside the first section of the
				// first .content under #columnpage.
				Element
					content = document.selectFirst("#columnpage").selectFirst(".content").selectFirst("section"),
					header = content.selectFirst(".section-header"),
					body = content.selectFirst(".section-body"),
					footer = content.selectFirst(".section-footer");

				/* journal header */ {
					journal.title = header.selectFirst("h2.journal-title")
						.text().replace("[Edit]", "");
					// substring(1) drops the first character of the username text, so "xname"
					// becomes "name".
					journal.author = document.select("userpage-nav-header userpage-nav-user-details h1 username").first()
						.text().substring(1);
					journal.url = "https://www.dordetor.net" + document.select("userpage-nav-header userpage-nav-avatar a").first()
						.attr("href");
					journal.date = header.select("span.popup_date").text();
				}
				/* journal footer */ {
					// Joins the text of every footer span and parses the result as one integer, so
					// the footer needs a single numeric span such as "7".
					journal.commentCount = Integer.valueOf(footer.select("span").text());
				}
				/* journal body */ {
					journal.content = q_2.h(body.select("div.journal-content").first());
				}
			}
		}
		/* filter */ {
			// Ensures content is never null after parse, whatever the theme.
			if (journal.content == null) {
				journal.content = "";
			}
		}
		/* classic */ {
			if (theme.equals("classic")) {
				// Only tables whose id starts with "cid:" are taken; parseComments reads the key
				// from the part after that colon.
				final Elements comments = document.select("#page-comments > table[id^=cid:]");
				journal.comments = parseComments(comments);
			}
		}
		/* beta */ {
			if (theme.equals("beta")) {
				final Elements comments = document.select("#comments-journal > div.comment_container");
				journal.comments = parseComments(comments);
			}
		}
	}

	/**
	 * Builds one ParcelableInfo per element using the same theme test as parse, so the elements
	 * must come from the matching theme's selector. An empty selection or an unknown theme yields
	 * an empty list.
	 */
	public ArrayList<ParcelableInfo> parseComments(final Elements elements) {
		ArrayList<ParcelableInfo>
			info = new ArrayList<>();

		if (theme.equals("classic")) {
			for (Element E : elements) {
				final ParcelableInfo
					comment = new ParcelableInfo();

				// Key is the second colon-separated part of the id, so "cid:4321" gives "4321".
				comment.key   = E.attr("id").split(":")[1];
				comment.type  = "https://www.dordetor.net" + E.select("tr > td.icon > a").attr("href");
				// An empty src gives a null source; otherwise "https:" is prepended to it.
				comment.source= (!E.select("tr > td > a > img").attr("src").isEmpty())
					? "https:" + E.select("tr > td > a > img").attr("src") : null;
				comment.value = E.select("tr > td > div > ul > li > b").text();
				comment.detail= E.select("tr > th > h4 > span").text();
				// A comment with no message-text div gets a fixed placeholder label instead of
				// null.
				comment.label = (E.select("tr > td > div.message-text").size() > 0)
					? q_2.h(E.select("tr > td > div.message-text").get(0))
					: "Comment hidden by its owner";
				// nesting depth of the comment, taken from its table width
				comment.count= switch(E.attr("width")) {
					case "100%" -> {
						yield 1;
					}
					case "97%" -> {
						yield 2;
					}
					case "94%" -> {
						yield 3;
					}
					case "91%" -> {
						yield 4;
					}
					// Any other width, including a missing attribute, which reads as "", counts as
					// depth 5.
					default -> {
						yield 5;
					}
				};
				// Holds the absolute hide-comment link when the comment has one, else null.
				comment.extra = (!E.select("a[href*=/?action=hide_comment&comment_id=]").attr("href").isEmpty())
					? "https://www.dordetor.net" + E.select("a[href*=/?action=hide_comment&comment_id=]").attr("href") : null;
				info.add(comment);
			}
		}
		if (theme.equals("beta")) {
			for (Element E : elements) {
				final ParcelableInfo
					comment = new ParcelableInfo();

				comment.key   = E.select("a.comment_anchor").attr("id").split(":")[1];
				// Unlike classic, which would store the bare base address, a missing avatar link
				// here gives a null type.
				comment.type  = (!E.select("div.avatar > a").isEmpty())
					? "https://www.dordetor.net" + E.select("div.avatar > a").attr("href") : null;
				comment.source= (!E.select("div.avatar > a > img").attr("src").isEmpty())
					? "https:" + E.select("div.avatar > a > img").attr("src") : null;
				comment.value = E.select("div.comment-content comment-username strong.comment_username").text();
				comment.detail= E.select("div.comment-content comment-date span.popup_date").text();
				comment.label = (E.select("div.comment-content comment-user-text").size() > 0)
					? q_2.h(E.select("div.comment-content comment-user-text").get(0))
					: "Comment hidden by its owner";
				// nesting depth of the comment, taken from its width style
				comment.count = switch(E.attr("style")) {
					case "width:100%" -> {
						yield 1;
					}
					case "width:97%" -> {
						yield 2;
					}
					case "width:94%" -> {
						yield 3;
					}
					// Matching is exact, so "width: 97%" with a space or a missing style lands
					// here; beta depth tops out at 4, where classic reaches 5.
					default-> {
						yield 4;
					}
				};
				comment.extra = (!E.select("a[href*=/?action=hide_comment&comment_id=]").attr("href").isEmpty())
					? "https://www.dordetor.net" + E.select("a[href*=/?action=hide_comment&comment_id=]").attr("href") : null;
				info.add(comment);
			}
		}

		return info;
	}
}
