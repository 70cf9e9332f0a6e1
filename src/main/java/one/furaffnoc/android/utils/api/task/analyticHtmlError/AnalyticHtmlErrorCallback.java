package one.furaffnoc.android.utils.api.task.analyticHtmlError;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import checks.Preconditions;

import app.tasks2.TaskLauncher;

import core.AppServices;

import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import listeners.AnalyticHtmlErrorTarget;

/**
 * Callback for the HTML error report. A null body or a handling exception is recorded to
 * Crashlytics, and on a 401 the stored temporary token is cleared first.
 */
public final class AnalyticHtmlErrorCallback implements Callback {
    public final AnalyticHtmlErrorTarget target;

    public AnalyticHtmlErrorCallback(AnalyticHtmlErrorTarget receiver) {
        Preconditions.requireNonNullParam(receiver, "receiver");
        this.target = receiver;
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
        AnalyticHtmlErrorTarget receiver = this.target;
        Preconditions.requireNonNullParam(call, "call");
        Preconditions.requireNonNullParam(response, "response");
        try {
            commonModel = (CommonModel) response.body();
            // An empty body is handled like any other failure
            if (commonModel == null) {
                throw new Exception("Ошибка");
            }
            ((TaskLauncher) receiver).getClass();
        } catch (Exception e) {
            // Only non-2xx replies, or a null body, reach here. A 401 therefore clears the stored
            // temporary token.
            if (401 == response.code()) {
                SharedPreferencesServices appServices = AppServices.sharedPreferencesServices;
                if (appServices == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    // Throwing null raises a NullPointerException if throwUninitialized returns,
                    // so the caught exception goes unrecorded.
                    throw null;
                }
                appServices.dataStore.clearTokens();
            }
            ((TaskLauncher) receiver).getClass();
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
