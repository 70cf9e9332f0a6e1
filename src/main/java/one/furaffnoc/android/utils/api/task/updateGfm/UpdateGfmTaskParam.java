/*
 * Value holder for the token sent by the task, with equality, hashing and toString all based on
 * that one string.
 */
package one.furaffnoc.android.utils.api.task.updateGfm;

import checks.Preconditions;

public final class UpdateGfmTaskParam {

    public final String gfmToken;

    public UpdateGfmTaskParam(final String gfmToken) {
        this.gfmToken = gfmToken;
    }

    @Override
    public final String toString() {
        return "UpdateGfmTaskParam(gfmToken=" + this.gfmToken + ")";
    }

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UpdateGfmTaskParam)) {
            return false;
        } else {
            UpdateGfmTaskParam otherParam = (UpdateGfmTaskParam)other;
            if (!Preconditions.areEqual(this.gfmToken, otherParam.gfmToken)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * This reads gfmToken directly, so it needs a non-null value even though the constructor
     * accepts null.
     */
    public final int hashCode() {
        return this.gfmToken.hashCode();
    }
}
