/*
 * Holds the list of view ids passed to the task, and equals, hashCode and toString all rest on
 * that list alone.
 */
package one.furaffnoc.android.utils.api.task.unViewAdd;

import java.util.ArrayList;

import checks.Preconditions;

public final class UnViewAddTaskParam {

    public final ArrayList viewId;

    /**
     * The caller's list is stored as is, without a copy, so later edits to it show up in this
     * param's hash and equality.
     */
    public UnViewAddTaskParam(final ArrayList viewId) {
        this.viewId = viewId;
    }

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UnViewAddTaskParam)) {
            return false;
        } else {
            UnViewAddTaskParam otherParam = (UnViewAddTaskParam)other;
            if (!Preconditions.areEqual(this.viewId, otherParam.viewId)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Hashing follows element order: [1, 2] gives 994 and [2, 1] gives 1024.
     */
    public final int hashCode() {
        return this.viewId.hashCode();
    }

    @Override
    public final String toString() {
        return "UnViewAddTaskParam(viewId=" + this.viewId + ")";
    }
}
