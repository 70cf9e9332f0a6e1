package model;

import java.util.ArrayList;

import parcel2.ParcelableInfo;

/**
 * What JournalPageLoader reads from a journal page.
 */
public final class JournalData {
    public String title;
    /** The author's name as the page shows it. */
    public String author;
    /** The author's user page, with the host. */
    public String url;
    public String date;
    /** The comment count the page states (not the size of comments). */
    public Integer commentCount;
    /** The journal's text as HTML; "" when the page has none. */
    public String content;
    /** One ParcelableInfo per comment, in page order. */
    public ArrayList<ParcelableInfo> comments;
}
