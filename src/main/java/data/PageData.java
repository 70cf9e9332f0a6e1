package data;

import java.util.ArrayList;

/**
 * One page of a user's favorites as the parser read it: the items and the path of the next page,
 * or null when the page has no next link.
 */
public final class PageData {
    public ArrayList items;
    public String nextPage;
}
