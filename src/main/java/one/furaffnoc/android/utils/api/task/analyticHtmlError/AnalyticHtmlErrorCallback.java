package one.furaffnoc.android.utils.api.task.analyticHtmlError;

import analytics.Analytics;

import checks.Preconditions;

import app.tasks2.TaskLauncher;

import core.AppServices;

import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import targets.AnalyticHtmlErrorTaskTarget;

/**
 * Callback for the HTML error report. A null body or a handling exception is recorded to
 * Analytics, and on a 401 stored preferences are cleared first.
 */
public final class AnalyticHtmlErrorCallback implements Callback {
    public final AnalyticHtmlErrorTaskTarget target;

    public AnalyticHtmlErrorCallback(AnalyticHtmlErrorTaskTarget receiver) {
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
        AnalyticHtmlErrorTaskTarget receiver = this.target;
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
            // Only non-2xx replies, or a null body, reach here. A 401 therefore means the stored
            // data store is wiped.
            if (401 == response.code()) {
                SharedPreferencesServices appServices = AppServices.sharedPreferencesServices;
                if (appServices == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    // Throwing null raises a NullPointerException if throwUninitialized returns,
                    // so the caught exception goes unrecorded.
                    throw null;
                }
                appServices.dataStore.clear();
            }
            ((TaskLauncher) receiver).getClass();
            Analytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
