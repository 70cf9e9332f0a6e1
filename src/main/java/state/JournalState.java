package state;

import java.util.ArrayList;

import parcel2.ParcelableInfo;

/**
 * The journal a JournalFragment shows. It lives as long as the fragment, so a recreated view is
 * drawn from it without fetching the page again.
 */
public final class JournalState {
    /** The journal page's address (argument "journal_src"). */
    public String src;
    /** The comment to scroll to on the first render (argument "comment_id"), or null. */
    public String commentId;
    public String title;
    public String author;
    /** The author's user page, with the host. */
    public String url;
    public String date;
    public Integer commentCount;
    /** The journal's text as HTML. */
    public String body;
    public ArrayList<ParcelableInfo> comments;
}
