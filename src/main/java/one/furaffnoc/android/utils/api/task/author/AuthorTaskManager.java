/*
 * Launches AuthorStatisticsTask on the IO dispatcher when onComplete is called, and holds a
 * callback and param in static fields.
 */
package one.furaffnoc.android.utils.api.task.author;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import one.furaffnoc.android.common.services.auths.AuthCallback;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Callback;

public final class AuthorTaskManager implements AuthCallback {
    public static final AuthorTaskManager INSTANCE = new AuthorTaskManager();
    /**
     * Static fields are shared by every caller, so a new assignment replaces the old value for all
     * of them.
     */
    public static Callback<CommonModel> callback;
    public static AuthorTaskParam param;

    @Override
    public final void onComplete() {
        // A fresh scope is made on each call and is not kept, so nothing here can cancel the
        // launched job.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new AuthorStatisticsTask().invoke(continuation));
    }
}
