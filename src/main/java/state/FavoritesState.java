package state;

import java.util.ArrayList;

/**
 * What the favorites screen keeps across view rebuilds: whose favorites, the path of the next
 * page (null before the first page and after the last one) and the items loaded so far.
 */
public final class FavoritesState {
    public String userName;
    /** The site path of the next page, e.g. /favorites/alice/2/next/; the cursor for paging. */
    public String nextPage;
    public ArrayList items;

    /** The number the screen passes (0) is the first page's index and selects nothing here. */
    public FavoritesState(int page) {
        this.items = new ArrayList();
    }
}
