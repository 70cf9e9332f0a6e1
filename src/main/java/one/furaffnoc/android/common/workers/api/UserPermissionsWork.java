/*
 * Runs as a background worker that sends an authenticated permissions request and stores two flags
 * from the reply in the session preferences. The constructor fails early unless the app-wide API
 * and shared-preference services are set, and it keeps the token store and session store taken
 * from the latter. doWork calls fetchPermissions and maps its outcome to a WorkManager result: I/O
 * errors ask for a retry, a 401 ends the work with failure, and any other error is logged and
 * still reported as success.
 */
package one.furaffnoc.android.common.workers.api;

import app.prefs.AppPreferences;

import core.AppServices;

import android.content.Context;

import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;

import network.requests.PermissionsHandler;

import one.furaffnoc.android.common.preferencesDataStore.UserTokenStore;
import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.UserPermisisonsData;
import one.furaffnoc.android.utils.api.models.UserPermissionsModel;

import checks.Preconditions;

import retrofit2.HttpException;
import retrofit2.Response;

import handlers.ApiRequestHandler;

public final class UserPermissionsWork extends Worker {
    public final AppPreferences permissionsPrefs;
    public final UserTokenStore tokenStore;

    public UserPermissionsWork(final Context app, final WorkerParameters params) {
        super(app, params);

        Preconditions.checkNotNullParameter(app, "appContext");
        Preconditions.checkNotNullParameter(params, "workerParams");

        // apiService is not kept; this check only stops construction when it has not been set.
        if (AppServices.apiService == null) {
            Preconditions.throwUninitializedPropertyAccessException("apiService");
            throw null;
        }

        final SharedPreferencesServices sharedPrefsServices = AppServices.sharedPreferencesServices;
        if (sharedPrefsServices == null) {
            Preconditions.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }

        tokenStore = sharedPrefsServices.dataStore;
        permissionsPrefs = sharedPrefsServices.sessionStore;
    }

    @Override
    public final Result doWork() {
        try {
            fetchPermissions();
            return Result.success();

        } catch (final IOException e) {
            // Each error branch also needs crashlyticsService; when it is unset, the worker throws
            // instead of returning a result.
            if (AppServices.crashlyticsService != null) {
                Logger.logException(e);
                e.printStackTrace();
                // Retry lets WorkManager run the work again later, so a missing body or missing
                // permissions data is tried again.
                return Result.retry();

            } else {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }

        } catch (final HttpException e) {
            if (AppServices.crashlyticsService != null) {
                Logger.logException(e);

                // Only an unauthorized reply fails the work, which stops further runs; any other
                // HTTP error is treated as done and is not retried.
                if (e.code() == 401)
                    return Result.failure();

                return Result.success();

            } else {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }

        } catch (final Exception e) {
            if (AppServices.crashlyticsService != null) {
                Logger.logException(e);
                e.printStackTrace();
                return Result.success();

            } else {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
        }
    }

    public final void fetchPermissions() throws IOException {
        // The token is sent with the "Bearer " prefix added below.
        final var authToken = tokenStore.getTemporaryToken2();

        final ApiRequestHandler apiRequestHandler = new PermissionsHandler();
        apiRequestHandler.requiresAuth = true;
        final Response<?> response = apiRequestHandler.send("Bearer " + authToken);

        // Only 401 is raised as an HTTP error here; other codes go on to the body check, where a
        // null body becomes an IOException and so a retry.
        if (response.code() == 401)
            throw new HttpException(response);

        final var data = (UserPermissionsModel) response.body();

        if (data == null)
            throw new IOException();

        final UserPermisisonsData permissions = data.getData();

        if (permissions == null)
            throw new IOException();

        final var popularSubmissionsPermission = permissions.getPopular();

        // Holding the lock on the shared preferences object serializes this write with any other
        // code that locks the same instance; the key is a string resource read through the
        // preferences' own context.
        synchronized (permissionsPrefs) {
            permissionsPrefs.putBoolean(popularSubmissionsPermission,
                    ((Context) permissionsPrefs.context).getString(2131952104));
        }

        // The slides flag is written outside the lock.
        permissionsPrefs.setAdultContentEnabled(permissions.getSlides());
    }
}
