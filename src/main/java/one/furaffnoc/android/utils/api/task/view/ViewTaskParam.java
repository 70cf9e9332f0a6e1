package one.furaffnoc.android.utils.api.task.view;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One opened submission page for the view statistics. Every field is sent under its own name,
 * keywords only when the list is not empty.
 */
public final class ViewTaskParam {
    public final String viewId;
    public final String name;
    public final String author;
    public final String category;
    public final String theme;
    public final String species;
    public final String gender;
    public final String rating;
    public final String favorites;
    public final String comments;
    public final String views;
    public final String downloadLink;
    public final Boolean isFaved;
    public final ArrayList keywords;
    /**
     * ViewTask sends these two as well, but the page report gives no value for them: they stay
     * null, and Gson leaves null map values out of the request body.
     */
    public final String posted;
    public final String contentType;

    public ViewTaskParam(String viewId, String name, String author, String category, String theme, String species, String gender, String rating, String favorites, String comments, String views, String downloadLink, Boolean isFaved, ArrayList keywords) {
        this.viewId = viewId;
        this.name = name;
        this.author = author;
        this.category = category;
        this.theme = theme;
        this.species = species;
        this.gender = gender;
        this.rating = rating;
        this.favorites = favorites;
        this.comments = comments;
        this.views = views;
        this.downloadLink = downloadLink;
        this.isFaved = isFaved;
        this.keywords = keywords;
        this.posted = null;
        this.contentType = null;
    }

    private Object[] fields() {
        return new Object[]{viewId, name, author, category, theme, species, gender, rating, favorites, comments, views, downloadLink, isFaved, keywords};
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ViewTaskParam)) {
            return false;
        }
        return Arrays.equals(fields(), ((ViewTaskParam) other).fields());
    }

    public final int hashCode() {
        return Arrays.hashCode(fields());
    }

    public final String toString() {
        return "ViewTaskParam(viewId=" + viewId + ", name=" + name + ", author=" + author + ", category=" + category + ", theme=" + theme + ", species=" + species + ", gender=" + gender + ", rating=" + rating + ", favorites=" + favorites + ", comments=" + comments + ", views=" + views + ", downloadLink=" + downloadLink + ", isFaved=" + isFaved + ", keywords=" + keywords + ")";
    }
}
