package one.furaffnoc.android.utils.api.task.analyticHtml;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import checks.Preconditions;

import app.tasks2.TaskLauncher;

import core.AppServices;

import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import listeners.AnalyticHtmlTarget;

/**
 * Handles the reply to the HTML analytic request. Empty bodies and handling errors go to
 * Crashlytics, and a 401 clears the stored temporary token.
 */
public final class AnalyticHtmlCallback implements Callback {
    public final AnalyticHtmlTarget target;

    public AnalyticHtmlCallback(AnalyticHtmlTarget receiver) {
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
        AnalyticHtmlTarget receiver = this.target;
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
            // A 401 gives a null body from Retrofit, so it lands here. The temporary token is
            // cleared before the exception is recorded.
            if (401 == response.code()) {
                SharedPreferencesServices appServices = AppServices.sharedPreferencesServices;
                if (appServices == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    // If the locator was never set, this throws before recordException, so the
                    // original exception is lost.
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
