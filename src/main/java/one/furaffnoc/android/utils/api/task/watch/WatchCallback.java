package one.furaffnoc.android.utils.api.task.watch;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import checks.Preconditions;

import core.AppServices;

import listeners.WatchTaskTarget;

import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.CommonModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the watch statistics request. An empty body or any handling exception is recorded to
 * Crashlytics, and a 401 first clears the stored temporary token.
 */
public final class WatchCallback implements Callback {
    public final WatchTaskTarget target;

    public WatchCallback(WatchTaskTarget receiver) {
        Preconditions.requireNonNullParam(receiver, "receiver");
        this.target = receiver;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable t) {
        Preconditions.requireNonNullParam(call, "call");
        Preconditions.requireNonNullParam(t, "t");
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        Preconditions.requireNonNullParam(call, "call");
        Preconditions.requireNonNullParam(response, "response");
        try {
            CommonModel commonModel = (CommonModel) response.body();
            // Retrofit gives a null body for non-2xx responses, so an error status such as 401
            // is handled here like any other failure.
            if (commonModel == null) {
                throw new Exception("Ошибка");
            }
        } catch (Exception e) {
            // Unauthorized: the next request asks for a new temporary token
            if (401 == response.code()) {
                SharedPreferencesServices appServices = AppServices.sharedPreferencesServices;
                if (appServices == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    throw null;
                }
                appServices.dataStore.clearTokens();
            }
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
