package viewdata;

import java.util.ArrayList;

/**
 * What the view screen knows about the submission it shows: its arguments (page, title, comment to
 * open) and, once loaded, the page's data. The fragment keeps it across view recreation; the tab
 * adapter and the button listeners read it.
 */
public final class ViewState {
    /** The submission page's address (the "view_src" argument). */
    public String viewSrc;
    public String title;
    /** The comment to open, from the "comment_id" argument; null when none. */
    public String commentId;
    /** The tab the pager opens at: 3 (comments) with a comment id, else 0. */
    public int startPosition;
    /** The preview image, rewritten for the quality setting on each bind. */
    public String imageSrc;
    /** The full-size file (the page's Download link). */
    public String viewOriginalSrc;
    /** The /fav/ or /unfav/ link of the latest load. */
    public String favoriteLink;
    /** The favorite link the buttons were last bound with. */
    public String currentFavoriteLink;
    /** Whether the submission is a favorite; null hides the favorite button. */
    public Boolean isFavorite;
    public String authorAvatarLink;
    /** The author's display name. */
    public String author;
    /** The author's user page. */
    public String authorLogin;
    /** The description as HTML. */
    public String description;
    public String rating;
    public ArrayList<String> keywords;
    public String postedDate;
    public String category;
    public String species;
    public String gender;
    public String views;
    public String favorites;
    /** The comments, one item.GalleryItem each. */
    public ArrayList comments;
    public String commentsCount;
}
