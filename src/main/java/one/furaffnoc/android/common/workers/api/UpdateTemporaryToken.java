/*
 * Runs ApiAuthService with this worker as its callback. It does so only when the session
 * preferences hold both a non-empty start page and a non-empty sort order. Missing values and
 * errors from the service end in success, so the work is not retried, and onComplete does nothing.
 */
package one.furaffnoc.android.common.workers.api;

import app.prefs.AppPreferences;

import core.AppServices;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.common.services.auths.AuthCallback;
import one.furaffnoc.android.common.services.auths.ApiAuthService;

import checks.Preconditions;

public final class UpdateTemporaryToken extends Worker implements AuthCallback {


    public UpdateTemporaryToken(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {

        SharedPreferencesServices sharedPrefs = AppServices.sharedPreferencesServices;
        if (sharedPrefs == null) {
            Preconditions.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }
        AppPreferences prefs = sharedPrefs.sessionStore;

        // This is the same start page that CheckSecretWork normalizes into the user name.
        String username = prefs.getStartPage();

        if (username == null || username.length() == 0) {
            return Result.success();
        }

        String sortOrder = prefs.getSortOrder();

        if (sortOrder == null || sortOrder.length() == 0) {
            return Result.success();
        }

        try {
            // The worker passes itself as the AuthCallback, but onComplete is empty, so doWork
            // does not react to the outcome and returns success once execute returns.
            ApiAuthService authService = new ApiAuthService(this);

            authService.execute();
        } catch (Exception error) {
            if (AppServices.crashlyticsService == null) {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }

            Logger.logException(error);

        }

        return Result.success();
    }

    @Override
    public final void onComplete() {
    }
}
