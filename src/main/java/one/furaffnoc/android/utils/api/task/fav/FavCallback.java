/*
 * Receives the Retrofit reply to the favorites request for a FavTaskTarget that it treats as a
 * TaskLauncher. onResponse checks the body, and on its error path it handles a 401 before
 * recording the exception.
 */
package one.furaffnoc.android.utils.api.task.fav;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import checks.Preconditions;

import app.tasks2.TaskLauncher;

import core.AppServices;

import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import listeners.FavTaskTarget;

/**
 * Callback for the favorites request. An empty body or any handling exception is recorded to
 * Crashlytics, and a 401 clears the stored temporary token beforehand.
 */
public final class FavCallback implements Callback {
    public final FavTaskTarget target;

    public FavCallback(FavTaskTarget favTaskTarget) {
        Preconditions.requireNonNullParam(favTaskTarget, "receiver");
        this.target = favTaskTarget;
    }

    /**
     * Transport failures reach here instead of onResponse; they clear no tokens and are not sent
     * to Crashlytics.
     */
    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable t) {
        Preconditions.requireNonNullParam(call, "call");
        Preconditions.requireNonNullParam(t, "t");
        ((TaskLauncher) this.target).getClass();
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        CommonModel commonModel;
        FavTaskTarget favTaskTarget = this.target;
        Preconditions.requireNonNullParam(call, "call");
        Preconditions.requireNonNullParam(response, "response");
        try {
            // Retrofit leaves body() null for any non-2xx reply, so every HTTP error, not only
            // 401, goes through the null check into the catch.
            commonModel = (CommonModel) response.body();
            // An empty body is handled like any other failure
            if (commonModel == null) {
                throw new Exception("Ошибка");
            }
            ((TaskLauncher) favTaskTarget).getClass();
        } catch (Exception e) {
            // Only 401 clears tokens; a 500 with an empty body is recorded but leaves the tokens
            // in place.
            if (401 == response.code()) {
                SharedPreferencesServices appServices = AppServices.sharedPreferencesServices;
                if (appServices == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    // If the preference service is unset and throwUninitialized returns, throw
                    // null raises a NullPointerException and leaves onResponse before the
                    // Crashlytics call.
                    throw null;
                }
                appServices.dataStore.clearTokens();
            }
            ((TaskLauncher) favTaskTarget).getClass();
            // Recorded as a non-fatal report; printStackTrace below also writes it to the log.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
