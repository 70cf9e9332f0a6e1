package profile;

import java.util.ArrayList;

/**
 * A user page as UserPageFragment shows it: the header (name, avatar, the three counts, the watch
 * state and link), the shout form's hidden values and the lists its tabs show. updateUserData
 * fills it from the parser's ArticleData; authorSrc and nameSrc come from the fragment's
 * arguments.
 */
public final class ErrorReport {
    /** The kind of data this holds; the user page makes it with 0. */
    public final int kind;

    /** The user page's address (argument "author_src"). */
    public String authorSrc;
    /** The user's name as in links ("alice"): the note recipient and the tabs' user. */
    public String nameSrc;
    /** The user's name as shown. */
    public String userName;
    public String authorAvatarSrc;
    public Boolean isWatched;
    /** The /watch/ or /unwatch/ link of the page, with the host. */
    public String watchLink;
    /** Page visits, submissions and favorites, as the page shows them. */
    public String topStatText;
    public String mainStatText;
    public String bottomStatText;
    /** The shout form's hidden "action", "key" and "name" values, in that order. */
    public String shoutKey;
    public String shoutToken;
    public String shoutTimestamp;
    /** The profile text as HTML. */
    public String profile;
    /** The latest submissions and the latest favorites (at most 6 each). */
    public ArrayList items;
    public ArrayList favorites;
    /** The user's journals page (with the host) and the journals shown on the user page. */
    public String journalsLink;
    public ArrayList journals;
    public ArrayList shouts;
    /**
     * The users this user watches and the user's watchers, each with the site path of the whole
     * list ("/watchlist/to/alice/" and "/watchlist/by/alice/").
     */
    public String watchedSrc;
    public ArrayList watched;
    public String watchersSrc;
    public ArrayList watchers;

    public ErrorReport(int kind) {
        this.kind = kind;
    }
}
