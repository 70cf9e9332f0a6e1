package userlist;

import java.util.ArrayList;

/**
 * What the watched and watchers screens keep across view rebuilds: whose list it is, the list's
 * path on the site (e.g. /watchlist/to/alice/), the number of the next page and the users loaded
 * so far.
 */
public final class WatchedState {
    public String userName;
    public String source;
    public int page;
    public ArrayList items;
}
