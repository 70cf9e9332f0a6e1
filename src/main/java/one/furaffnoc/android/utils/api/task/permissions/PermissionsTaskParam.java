/*
 * Request parameter for the permissions task, with one field fixed to a literal. Equality and
 * hashing look only at that field, so every instance gives the same hash code.
 */
package one.furaffnoc.android.utils.api.task.permissions;

import analytics.AnalyticsLogger;

import checks.Preconditions;

public final class PermissionsTaskParam {
    public final String mock;

    /**
     * Takes no arguments, and mock is always set to the same literal.
     */
    public PermissionsTaskParam() {
        this.mock = "mock";
    }

    @Override
    public String toString() {
        return AnalyticsLogger.concat(new StringBuilder("PermissionsTaskParam(mock="), this.mock, ")");
    }

    public @Override boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PermissionsTaskParam)) return false;

        PermissionsTaskParam other = (PermissionsTaskParam) obj;
        if (!Preconditions.areEqual(this.mock, other.mock)) return false;

        return true;
    }

    @Override public int hashCode() {
        return this.mock.hashCode();
    }
}
