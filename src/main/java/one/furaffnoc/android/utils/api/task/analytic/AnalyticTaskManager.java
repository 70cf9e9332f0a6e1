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
     * One manager per logged event carries that event's callback and param, so a later event cannot
     * replace them before the task reads them.
     */
    public Callback<CommonModel> callback;
    public AnalyticTaskParam param;

    @Override
    public final void onComplete() {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new AnalyticEventTask().invoke(this, continuation));
    }
}
