/*
 * Value object for the popular request: a rating list plus period, page and perPage strings, with
 * field-wise equality and hashing.
 */
package one.furaffnoc.android.utils.api.task.popular;

import java.util.ArrayList;

import kotlinx.coroutines.internal.n_2;

import checks.Preconditions;

public final class PopularTaskParam {
    public final ArrayList<String> rating;
    public final String period;
    public final String page;
    public final String perPage;

    /**
     * period, page and perPage are checked for null here, but rating is not. hashCode still calls
     * rating.hashCode(), so it needs rating to be non-null.
     */
    public PopularTaskParam(ArrayList<String> rating, String period, String page, String perPage) {
        Preconditions.checkNotNull(period, "period");
        Preconditions.checkNotNull(page, "page");
        Preconditions.checkNotNull(perPage, "perPage");
        this.rating = rating;
        this.period = period;
        this.page = page;
        this.perPage = perPage;
    }

    public @Override int hashCode() {
        // Folds the fields in the order rating, period, page, perPage. Rating's hash times 31 is
        // combined with period by n_2.a, that result is combined with page, and perPage's hash is
        // added last.
        return this.perPage.hashCode() + n_2.a(this.page, n_2.a(this.period, this.rating.hashCode() * 31, 31), 31);
    }

    public @Override boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof PopularTaskParam == false) return false;
        ArrayList rating = ((PopularTaskParam) obj).rating;
        if (!Preconditions.areEqual(this.rating, rating)) return false;
        if (!Preconditions.areEqual(this.period, ((PopularTaskParam) obj).period)) return false;
        if (!Preconditions.areEqual(this.page, ((PopularTaskParam) obj).page)) return false;
        if (!Preconditions.areEqual(this.perPage, ((PopularTaskParam) obj).perPage)) return false;
        return true;
    }

    public @Override String toString() {
        return "PopularTaskParam(rating=" + this.rating + ", period=" + this.period + ", page=" + this.page + ", perPage=" + this.perPage + ")";
    }
}
