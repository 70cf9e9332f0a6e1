/*
 * Wraps the list of view ids for the task, and equality and hashing follow that list's contents.
 */
package one.furaffnoc.android.utils.api.task.unFav;

import java.util.ArrayList;

import checks.Preconditions;

public final class UnFavTaskParam {

    public final ArrayList viewIds;

    /**
     * The list is kept by reference, so changing it later changes this param's hash as well.
     */
    public UnFavTaskParam(final ArrayList viewIds) {
        this.viewIds = viewIds;
    }

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UnFavTaskParam)) {
            return false;
        } else {
            UnFavTaskParam otherParam = (UnFavTaskParam)other;
            if (!Preconditions.areEqual(this.viewIds, otherParam.viewIds)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * ArrayList.hashCode depends on element order, so [1, 2] gives 994 and [2, 1] gives 1024.
     */
    public final int hashCode() {
        return this.viewIds.hashCode();
    }

    @Override
    public final String toString() {
        return "UnFavTaskParam(viewIds=" + this.viewIds + ")";
    }
}
