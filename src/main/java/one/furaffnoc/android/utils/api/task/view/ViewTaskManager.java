package one.furaffnoc.android.utils.api.task.view;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import one.furaffnoc.android.common.services.auths.AuthCallback;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Callback;

/**
 * Waits for the maker-API session, then runs ViewTask with this launch's param and callback; each
 * launch has its own manager, so a later launch cannot replace them.
 */
public final class ViewTaskManager implements AuthCallback {
    public static final ViewTaskManager INSTANCE = new ViewTaskManager();
    public Callback<CommonModel> callback;
    public ViewTaskParam param;

    @Override
    public final void onComplete() {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new ViewTask().invoke(this, continuation));
    }
}
