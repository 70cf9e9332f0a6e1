package one.furaffnoc.android.utils.api.task.analytic;

import kotlinx.coroutines.A_2;
import kotlinx.coroutines.I_2;

import one.furaffnoc.android.common.services.auths.AuthCallback;

import retrofit2.Callback;

public final class AnalyticTaskManager implements AuthCallback {
    public static final AnalyticTaskManager instance = new AnalyticTaskManager();
    /**
     * These are static, so every caller shares one callback and one param, and each assignment
     * replaces the last.
     */
    public static Callback callback;
    public static AnalyticTaskParam param;

    @Override
    public final void onComplete() {
        A_2.o(A_2.a(I_2.b), null, 0, new AnalyticEventTask(2, null), 3);
    }
}
