/*
 * Value object that carries one token string into the temporary task, with equals, hashCode and
 * toString all built from that single field.
 */
package one.furaffnoc.android.utils.api.task.temporary;

import checks.Preconditions;

public final class TemporaryTaskParam {

    public TemporaryTaskParam(final String token) {
        this.token = token;
    }

    public final String token;

    @Override
    public final String toString() {
        return "TemporaryTaskParam(token=" + this.token + ")";
    }

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TemporaryTaskParam)) {
            return false;
        } else {
            TemporaryTaskParam otherParam = (TemporaryTaskParam)other;
            if (!Preconditions.areEqual(this.token, otherParam.token)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * This reads token directly, so it needs a non-null token even though the constructor stores
     * whatever it is given, including null.
     */
    public final int hashCode() {
        return this.token.hashCode();
    }
}
