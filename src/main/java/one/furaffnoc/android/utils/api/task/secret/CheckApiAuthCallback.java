package one.furaffnoc.android.utils.api.task.secret;

import receivers.AuthCallbacks;

import android.util.Log;

import one.furaffnoc.android.common.services.auths.ApiAuthService;
import one.furaffnoc.android.utils.api.models.UserAuthModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import checks.Preconditions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Finishes the session check for ApiAuthService. Every path, success, failure or null body,
 * unlocks the shared lock.
 */
public final class CheckApiAuthCallback implements Callback {
    public final AuthCallbacks authService;

    public CheckApiAuthCallback(AuthCallbacks authCallbacks) {
        Preconditions.checkNotNull(authCallbacks, "receiver");
        this.authService = authCallbacks;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Preconditions.checkNotNull(call, "call");
        Preconditions.checkNotNull(t, "t");
        ApiAuthService service = (ApiAuthService) this.authService;
        Log.d("CheckApiAuthService", "error");
        service.lock.unlock(null);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        AuthCallbacks target = this.authService;
        Preconditions.checkNotNull(call, "call");
        Preconditions.checkNotNull(response, "response");
        try {
            UserAuthModel model = (UserAuthModel) response.body();
            if (model != null) {
                ApiAuthService service = (ApiAuthService) target;
                Log.d("CheckApiAuthService", "success");
                // The session is saved before the lock is released, so a check waiting on the lock
                // finds the secret. The waiting task's onComplete is called only on this success path.
                service.sessionStore.saveAuthModel(model);
                service.lock.unlock(null);
                service.manager.onComplete();
                return;
            }
            throw new Exception("Ошибка");
        } catch (Exception e) {
            int statusCode = response.code();
            // On an error or a null body, onComplete is never called, so the pending request is
            // not launched from here.
            ApiAuthService service = (ApiAuthService) target;
            Log.d("CheckApiAuthService", "error");
            service.lock.unlock(null);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
