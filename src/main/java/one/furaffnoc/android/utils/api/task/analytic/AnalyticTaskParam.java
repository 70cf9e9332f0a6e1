/*
 * Immutable holder for one analytic event's action, user session and data strings, with value
 * equality over all three fields and a readable toString; AnalyticTaskManager keeps one in its
 * param field.
 */
package one.furaffnoc.android.utils.api.task.analytic;

import checks.Preconditions;

import analytics.AnalyticsLogger;

import kotlinx.coroutines.internal.n_2;

public final class AnalyticTaskParam {
    public final String action;
    public final String data;
    public final String userSession;

    /**
     * Argument order differs from field order: new AnalyticTaskParam("open", "s1", "d") sets
     * action to "open", userSession to "s1" and data to "d".
     */
    public AnalyticTaskParam(String action, String userSession, String data) {
        this.action = action;
        this.userSession = userSession;
        this.data = data;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnalyticTaskParam)) {
            return false;
        }
        AnalyticTaskParam analyticTaskParam = (AnalyticTaskParam) obj;
        return Preconditions.areEqual(this.action, analyticTaskParam.action) && Preconditions.areEqual(this.userSession, analyticTaskParam.userSession) && Preconditions.areEqual(this.data, analyticTaskParam.data);
    }

    public final int hashCode() {
        // Starts from action's hash times 31, so a null action throws NullPointerException, and
        // folds in userSession through n_2.a; data is then added, counting as 0 when it is null.
        int result = n_2.a(this.userSession, this.action.hashCode() * 31, 31);
        String data = this.data;
        return result + (data == null ? 0 : data.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AnalyticTaskParam(action=");
        sb.append(this.action);
        sb.append(", userSession=");
        sb.append(this.userSession);
        sb.append(", data=");
        return AnalyticsLogger.appendAndBuild(sb, this.data, ")");
    }
}
