package one.furaffnoc.android.utils.api.task.fav;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import one.furaffnoc.android.common.services.auths.AuthCallback;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Callback;

public final class FavTaskManager implements AuthCallback {
    public static final FavTaskManager INSTANCE = new FavTaskManager();
    /**
     * Each launch has its own manager with its own callback and param, so a later launch cannot
     * replace them.
     */
    public Callback<CommonModel> callback;
    public FavTaskParam param;

    @Override
    public final void onComplete() {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new FavoriteStatisticsTask().invoke(this, continuation));
    }
}
