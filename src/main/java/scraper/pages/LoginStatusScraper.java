package scraper.pages;

import html.HtmlElement;

import analytics.AnalyticsLogger;

import okhttp3.Y_2;

import parsing.PageParser;

public final class LoginStatusScraper extends PageParser {
    public Boolean loggedIn;

    public String errorMessage;

    public String username;
    public String profileUrl;

    public LoginStatusScraper(Y_2 input) {
        super(input);
    }

    @Override
    public final void scrape() {
        HtmlElement profileContainer = null;

        // The classic and beta layouts mark the logged-in user differently
        if (theme.equals("classic")) {
            profileContainer = document.getElementById("my-username");
        } else if (theme.equals("beta")) {
            profileContainer = document.select("#my-username.hideonmobile").first();
        }

        // With no profile element the page counts as logged out, and so does any theme other than
        // classic or beta. Then get(0) expects at least one .error-msg-box.
        if (profileContainer == null) {
            loggedIn = false;

            HtmlElement errorListElement = (HtmlElement) document.select(".error-msg-box").get(0);

            errorMessage = errorListElement.text();
        } else {
            loggedIn = true;

            // Classic text loses its first character, while beta text loses every ")". The
            // username is set only when loggedIn is true.
            if (theme.equals("classic")) {
                username = profileContainer.text().substring(1);
            } else if (theme.equals("beta")) {
                username = profileContainer.text().replace(")", "");
            }

            StringBuilder url = new StringBuilder("https://www.dordetor.net");

            profileUrl = AnalyticsLogger.appendAttribute(profileContainer, "href", url);
        }
    }
}
