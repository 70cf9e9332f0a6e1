package views;

import java.util.ArrayList;

/**
 * A loaded submission page as the app passes it on: TaskResult fills it from the page parser, the
 * view screen binds it, and the API service sends its statistics to the maker API.
 */
public final class ErrorReport {
    /** The page's own address. */
    public String viewUrl;
    public String viewTitle;
    /** The preview image shown on the view screen. */
    public String viewImageSrc;
    /** The full-size file (the page's Download link). */
    public String viewOriginalSrc;
    /** The /fav/ or /unfav/ link of the page. */
    public String favUrl;
    /** Whether the submission is already a favorite of the user; null when the page did not say. */
    public Boolean isFaved;
    /** The author's user page. */
    public String viewAuthorSrc;
    public String viewAuthorName;
    public String viewAuthorAvatarSrc;
    /** The description as HTML. */
    public String viewDescription;
    /** The category as shown ("Artwork > General"). */
    public String viewStatisticCategory;
    public String viewStatisticCategoryTrue;
    public String viewStatisticThemeTrue;
    public String viewStatisticSpecies;
    public String viewStatisticGender;
    public String viewStatisticRating;
    public String viewStatisticFavorites;
    public String viewStatisticComments;
    public String viewStatisticView;
    public String viewStatisticPosted;
    public ArrayList<String> viewKeywords;
    /** The comments, one item.GalleryItem each. */
    public ArrayList viewComments;
}
