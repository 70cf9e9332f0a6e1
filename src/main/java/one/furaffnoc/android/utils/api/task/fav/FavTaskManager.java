package one.furaffnoc.android.utils.api.task.fav;

import kotlinx.coroutines.A_2;
import kotlinx.coroutines.I_2;

import one.furaffnoc.android.common.services.auths.AuthCallback;

import retrofit2.Callback;

public final class FavTaskManager implements AuthCallback {
    public static final FavTaskManager instance = new FavTaskManager();
    /**
     * These fields are static, so one callback and one param are shared, and a new assignment
     * replaces the old.
     */
    public static Callback callback;
    public static FavTaskParam param;

    @Override
    public final void onComplete() {
        A_2.o(A_2.a(I_2.b), null, 0, new FavoriteStatisticsTask(2, null), 3);
    }
}
