package one.furaffnoc.android.utils.api.task.analytic;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import checks.Preconditions;

import app.tasks2.TaskLauncher;

import core.AppServices;

import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import listeners.ReportTaskTarget;

/**
 * Retrofit callback for the analytic request. A null body, or any exception while handling the
 * reply, is sent to Crashlytics, and a 401 also clears the stored temporary token.
 */
public final class AnalyticCallback implements Callback {
    public final ReportTaskTarget target;

    public AnalyticCallback(TaskLauncher target) {
        this.target = target;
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
        ReportTaskTarget receiver = this.target;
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
            // For non-2xx responses Retrofit gives a null body, so a 401 always arrives here and
            // clears the stored temporary token.
            if (401 == response.code()) {
                SharedPreferencesServices appServices = AppServices.sharedPreferencesServices;
                if (appServices == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    // Either way the original exception escapes before recordException and is
                    // never reported.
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
