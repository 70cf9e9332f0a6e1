/*
 * Carries the list of author ids to the task, and its equality, hash and text form all come from
 * that list.
 */
package one.furaffnoc.android.utils.api.task.unWatch;

import java.util.ArrayList;

import checks.Preconditions;

public final class UnWatchTaskParam {

    public final ArrayList authorsId;

    /**
     * The list is kept by reference and not copied, so mutating it after it is used as a map key
     * changes its hash.
     */
    public UnWatchTaskParam(final ArrayList authorsId) {
        this.authorsId = authorsId;
    }

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UnWatchTaskParam)) {
            return false;
        } else {
            UnWatchTaskParam otherParam = (UnWatchTaskParam)other;
            if (!Preconditions.areEqual(this.authorsId, otherParam.authorsId)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * ArrayList hashing depends on element order: [1, 2] hashes to 994 and [2, 1] to 1024, so the
     * order of ids matters.
     */
    public final int hashCode() {
        return this.authorsId.hashCode();
    }

    @Override
    public final String toString() {
        return "UnWatchTaskParam(authorsId=" + this.authorsId + ")";
    }
}
