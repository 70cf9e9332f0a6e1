package one.furaffnoc.android.utils.api.task.analytic;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import one.furaffnoc.android.common.services.auths.AuthCallback;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Callback;

public final class AnalyticTaskManager implements AuthCallback {
    public static final AnalyticTaskManager instance = new AnalyticTaskManager();
    /**
     * These are static, so every caller shares one callback and one param, and each assignment
     * replaces the last.
     */
    public static Callback<CommonModel> callback;
    public static AnalyticTaskParam param;

    @Override
    public final void onComplete() {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new AnalyticEventTask().invoke(continuation));
    }
}
