package model;

import java.util.ArrayList;

/**
 * What SubmissionParser reads from a submission page. TaskResult copies it into the report it
 * hands to the screen and to the maker API.
 */
public final class ErrorReport {
    /** The page kind this report was made for; SubmissionParser makes its reports with 1. */
    public final int kind;

    /** The preview image (data-preview-src). */
    public String previewUrl;
    /** The full-size file behind the page's Download link. */
    public String downloadUrl;
    public String title;
    /** True when the page offers an /unfav/ link, false when it offers a /fav/ link. */
    public Boolean favorite;
    /** The /fav/ or /unfav/ link of the page, with the host. */
    public String favoriteUrl;
    public String avatarUrl;
    public String authorName;
    /** The author's user page, with the host. */
    public String authorUrl;
    /** The page's own address (og:url). */
    public String url;
    public String views;
    public String favorites;
    public String comments;
    public String date;
    public String category;
    public String type;
    /** Category and type joined for display ("Artwork > General"). */
    public String categoryType;
    public String species;
    public String gender;
    public String rating;
    /** The description as HTML. */
    public String description;
    public ArrayList<String> keywords;
    /** One item.GalleryItem per comment, in page order. */
    public ArrayList commentList;

    public ErrorReport(int kind) {
        this.kind = kind;
    }
}
