package parsing;

import androidx.compose.runtime.f1_2;

import app.users.WatchedUser;

import java.util.ArrayList;

import okhttp3.Response;

import org.jsoup.nodes.Element;

import one.furaffnoc.android.new1.common.exceptions.ParseException;

/**
 * Reads one page of a watch list (the users someone watches, or the users watching someone):
 * each div.watch-list-items > a is a user, its href the user's page, its text the name and its
 * img.avatar the avatar. A page that holds the site's notice (div.redirect-message, e.g. for an
 * unknown user) fails with the notice's text.
 */
public final class ResponseParser extends PageParser {
    public f1_2 result;

    public ResponseParser(Response response) {
        super(response);
    }

    @Override
    public void parse() throws Exception {
        Element notice = document.select("div.redirect-message").first();
        if (notice != null) {
            throw new ParseException(notice.text());
        }
        ArrayList<WatchedUser> users = new ArrayList<>();
        for (Element link : document.select("div.watch-list-items > a[href]")) {
            WatchedUser user = new WatchedUser();
            user.name = link.text().trim();
            user.url = "https://www.dordetor.net" + link.attr("href");
            Element avatar = link.select("img.avatar").first();
            user.avatar = avatar != null ? "https:" + avatar.attr("src") : null;
            users.add(user);
        }
        this.result = new f1_2(0);
        this.result.a = users;
    }
}
