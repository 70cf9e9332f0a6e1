/*
 * Value object for one author's profile figures: name, profile URL, visit, submission and favorite
 * counts held as strings, and whether the author is watched.
 */
package one.furaffnoc.android.utils.api.task.author;

import checks.Preconditions;

import kotlinx.coroutines.internal.n_2;

public final class AuthorTaskParam {
    public final String favorites;
    public final boolean isWatched;
    public final String name;
    public final String nameUrl;
    public final String pageVisits;
    public final String submissions;

    public AuthorTaskParam(String name, String nameUrl, String pageVisits, String submissions, String favorites, boolean isWatched) {
        this.name = name;
        this.nameUrl = nameUrl;
        this.pageVisits = pageVisits;
        this.submissions = submissions;
        this.favorites = favorites;
        this.isWatched = isWatched;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuthorTaskParam)) {
            return false;
        }
        AuthorTaskParam authorTaskParam = (AuthorTaskParam) other;
        // Two params are equal only when all six fields match; the boolean is compared with ==.
        return Preconditions.areEqual(this.name, authorTaskParam.name) && Preconditions.areEqual(this.nameUrl, authorTaskParam.nameUrl) && Preconditions.areEqual(this.pageVisits, authorTaskParam.pageVisits) && Preconditions.areEqual(this.submissions, authorTaskParam.submissions) && Preconditions.areEqual(this.favorites, authorTaskParam.favorites) && this.isWatched == authorTaskParam.isWatched;
    }

    public final int hashCode() {
        int hashCode = this.name.hashCode();
        // Requires a non-null name. nameUrl, pageVisits, submissions and favorites are then folded
        // in that order with multiplier 31 through n_2.a. Finally 1231 or 1237 is added for
        // isWatched, the same values Boolean.hashCode uses.
        return (this.isWatched ? 1231 : 1237) + n_2.a(this.favorites, n_2.a(this.submissions, n_2.a(this.pageVisits, n_2.a(this.nameUrl, hashCode * 31, 31), 31), 31), 31);
    }

    public final String toString() {
        return "AuthorTaskParam(name=" + this.name + ", nameUrl=" + this.nameUrl + ", pageVisits=" + this.pageVisits + ", submissions=" + this.submissions + ", favorites=" + this.favorites + ", isWatched=" + this.isWatched + ")";
    }
}
