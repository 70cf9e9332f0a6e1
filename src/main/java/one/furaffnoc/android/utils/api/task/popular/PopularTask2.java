/*
 * Starts an authenticated popular fetch. startFetch keeps the request in static fields and runs
 * ApiAuthService with this instance, whose onComplete then launches PopularTask with those values.
 */
package one.furaffnoc.android.utils.api.task.popular;

import one.furaffnoc.android.common.services.auths.ApiAuthService;
import one.furaffnoc.android.common.services.auths.AuthCallback;
import one.furaffnoc.android.utils.api.models.ContentPopularModel;

import retrofit2.Callback;

public final class PopularTask2 implements AuthCallback {
    public static PopularTaskParam param;
    public static Callback<ContentPopularModel> callback;

    public static final PopularTask2 INSTANCE = new PopularTask2();

    @Override
    public void onComplete() {
        // Launches the popular request in a new coroutine scope
        PopularTask.INSTANCE.launch(param, callback);
    }
    /**
     * The static fields are shared by all callers, so a second startFetch before onComplete
     * replaces the first request's param and callback.
     */
    public void startFetch(PopularTaskParam param, Callback callback) {
        PopularTask2.param = param;
        PopularTask2.callback = callback;
        ApiAuthService apiAuthService = new ApiAuthService(this);
        apiAuthService.execute();
    }
}
