/*
 * Wraps the list of view ids sent with the favorites request, with equality and hashing delegated
 * to the list.
 */
package one.furaffnoc.android.utils.api.task.fav;

import java.util.ArrayList;

import checks.Preconditions;

public final class FavTaskParam {
    public final ArrayList viewIds;

    public FavTaskParam(ArrayList viewIds) {
        this.viewIds = viewIds;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FavTaskParam)) {
            return false;
        }
        return Preconditions.areEqual(this.viewIds, ((FavTaskParam) obj).viewIds);
    }

    public final int hashCode() {
        // The list is kept by reference, so the hash follows its current elements and order; a
        // null list throws here.
        return this.viewIds.hashCode();
    }

    public final String toString() {
        return "FavTaskParam(viewIds=" + this.viewIds + ")";
    }
}
