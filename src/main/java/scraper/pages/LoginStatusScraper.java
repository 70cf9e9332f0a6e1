package scraper.pages;

import org.jsoup.nodes.Element;

import analytics.AnalyticsLogger;

import okhttp3.Response;

import parsing.PageParser;

public final class LoginStatusScraper extends PageParser {
    public Boolean loggedIn;

    public String username;
    public String profileUrl;

    public LoginStatusScraper(Response input) {
        super(input);
    }

    @Override
    public final void parse() {
        Element profileContainer = null;

        // The classic and beta layouts mark the logged-in user differently
        if (theme.equals("classic")) {
            profileContainer = document.getElementById("my-username");
        } else if (theme.equals("beta")) {
            profileContainer = document.select("#my-username.hideonmobile").first();
        }

        // With no profile element the page counts as logged out, and so does any theme other than
        // classic or beta. The first .error-msg-box, when the page has one, gives errorMessage.
        if (profileContainer == null) {
            loggedIn = false;

            Element errorListElement = document.select(".error-msg-box").first();

            errorMessage = errorListElement == null ? null : errorListElement.text();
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
