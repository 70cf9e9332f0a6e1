package one.furaffnoc.android.utils.api.task.watch;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import one.furaffnoc.android.common.services.auths.AuthCallback;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Callback;

/**
 * Waits for the maker-API session, then runs WatchTask with this launch's param and callback; each
 * launch has its own manager, so a later launch cannot replace them.
 */
public final class WatchTaskManager implements AuthCallback {
    public static final WatchTaskManager INSTANCE = new WatchTaskManager();
    public Callback<CommonModel> callback;
    public WatchTaskParam param;

    @Override
    public final void onComplete() {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new WatchTask().invoke(this, continuation));
    }
}
