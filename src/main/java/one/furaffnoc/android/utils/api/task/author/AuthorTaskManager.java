package one.furaffnoc.android.utils.api.task.author;

import kotlinx.coroutines.A_2;
import kotlinx.coroutines.I_2;

import one.furaffnoc.android.common.services.auths.AuthCallback;

import retrofit2.Callback;

public final class AuthorTaskManager implements AuthCallback {
    public static final AuthorTaskManager instance = new AuthorTaskManager();
    /**
     * Static and shared by all callers, so a later assignment overwrites the callback and param
     * for everyone.
     */
    public static Callback callback;
    public static AuthorTaskParam param;

    @Override
    public final void onComplete() {
        A_2.o(A_2.a(I_2.b), null, 0, new AuthorStatisticsTask(2, null), 3);
    }
}
