package one.furaffnoc.android.utils.api.task.author;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import checks.Preconditions;

import app.tasks2.TaskLauncher;

import core.AppServices;

import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import listeners.AuthorTaskTarget;

/**
 * Retrofit callback for author statistics. Failures inside onResponse are reported to Crashlytics,
 * and a 401 also clears the stored temporary token.
 */
public final class AuthorCallback implements Callback {
    public final AuthorTaskTarget target;

    public AuthorCallback(AuthorTaskTarget authorTaskTarget) {
        Preconditions.requireNonNullParam(authorTaskTarget, "receiver");
        this.target = authorTaskTarget;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable t) {
        Preconditions.requireNonNullParam(call, "call");
        Preconditions.requireNonNullParam(t, "t");
        ((TaskLauncher) this.target).getClass();
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        CommonModel commonModel;
        AuthorTaskTarget authorTaskTarget = this.target;
        Preconditions.requireNonNullParam(call, "call");
        Preconditions.requireNonNullParam(response, "response");
        try {
            commonModel = (CommonModel) response.body();
            // An empty body is handled like any other failure
            if (commonModel == null) {
                throw new Exception("Ошибка");
            }
            ((TaskLauncher) authorTaskTarget).getClass();
        } catch (Exception e) {
            // Retrofit returns a null body for a 401, so this check runs only on error paths and
            // clears the stored temporary token.
            if (401 == response.code()) {
                SharedPreferencesServices appServices = AppServices.sharedPreferencesServices;
                if (appServices == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    // This point is reached only if throwUninitialized returns. The exception
                    // escapes, and recordException below is skipped.
                    throw null;
                }
                appServices.dataStore.clearTokens();
            }
            ((TaskLauncher) authorTaskTarget).getClass();
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
