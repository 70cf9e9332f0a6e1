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
     * These fields are static, so one callback and one param are shared, and a new assignment
     * replaces the old.
     */
    public static Callback<CommonModel> callback;
    public static FavTaskParam param;

    @Override
    public final void onComplete() {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new FavoriteStatisticsTask().invoke(continuation));
    }
}
