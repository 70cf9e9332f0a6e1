/*
 * Extracts an image address from the parsed document into avatarUrl, choosing the selector by the
 * inherited theme and leaving avatarUrl untouched for any other theme.
 */
package scraper.pages;

import org.jsoup.nodes.Element;

import analytics.AnalyticsLogger;

import okhttp3.Response;

import parsing.PageParser;

public final class AvatarScraper extends PageParser {
    public String avatarUrl;

    public AvatarScraper(Response input) {
        super(input);
    }

    @Override
    public final void parse() {
        if (theme.equals("classic")) {
            // get(0) throws IndexOutOfBoundsException when nothing matches, so a page without this
            // image fails the parse.
            Element avatar = document.select("img.avatar").get(0);

            StringBuilder url = new StringBuilder("https:");

            avatarUrl = AnalyticsLogger.appendAttribute(avatar, "src", url);
        } else if (theme.equals("beta")) {
            Element avatar = document.select("img.loggedin_user_avatar").get(0);

            StringBuilder url = new StringBuilder("https:");

            avatarUrl = AnalyticsLogger.appendAttribute(avatar, "src", url);
        }
    }
}
