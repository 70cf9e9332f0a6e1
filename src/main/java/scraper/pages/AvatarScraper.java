package scraper.pages;

import html.HtmlElement;

import analytics.AnalyticsLogger;

import okhttp3.Y_2;

import parsing.PageParser;

public final class AvatarScraper extends PageParser {
    public String avatarUrl;

    public AvatarScraper(Y_2 input) {
        super(input);
    }

    @Override
    public final void scrape() {
        // For a theme other than classic or beta, avatarUrl stays null.
        if (theme.equals("classic")) {
            HtmlElement avatar = (HtmlElement) document.select("img.avatar").get(0);

            // The avatar src is joined after "https:", not used as it stands.
            StringBuilder url = new StringBuilder("https:");

            avatarUrl = AnalyticsLogger.appendAttribute(avatar, "src", url);
        } else if (theme.equals("beta")) {
            HtmlElement avatar = (HtmlElement) document.select("img.loggedin_user_avatar").get(0);

            StringBuilder url = new StringBuilder("https:");

            avatarUrl = AnalyticsLogger.appendAttribute(avatar, "src", url);
        }
    }
}
