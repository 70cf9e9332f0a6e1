/*
 * Reports one viewed submission id to the statistics endpoint and tracks the progress of that
 * request. Each worker instance gets a random requestId and its own SubmissionCache. sendUnView
 * marks the requestId pending, reads view_id and sends {"viewId": [id]} through StatisticsHandler
 * with authentication required. It then marks the requestId done, or failed on any error. doWork
 * logs anything that escapes and reports success, so the request is not retried.
 */
package one.furaffnoc.android.common.workers.api;

import network.requests.StatisticsHandler;

import core.AppServices;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.random.Random;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.CommonModel;

import checks.Preconditions;

import cache.SubmissionCache;

import handlers.ApiRequestHandler;

// Expects "view_id" input argument, Ex. "view_id": "16838707"
public final class UnViewAddWorker extends Worker {

    /**
     * Key for this request's entries in viewTracker, used as its decimal string.
     */
    public final int requestId;

    public final SubmissionCache viewTracker;

    public UnViewAddWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {

        super(appContext, workerParams);

        // Construction fails when apiService, analiticService or sharedPreferencesServices is
        // unset.
        if (AppServices.apiService == null) {
            Preconditions.throwUninitializedPropertyAccessException("apiService");
            throw null;
        }

        if (AppServices.analiticService == null) {
            Preconditions.throwUninitializedPropertyAccessException("analiticService");
            throw null;
        }

        SharedPreferencesServices sharedPrefs = AppServices.sharedPreferencesServices;
        if (sharedPrefs == null) {
            Preconditions.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }

        if (sharedPrefs == null) {
            Preconditions.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }
        this.viewTracker = new SubmissionCache();
        // nextInt() spans all int values, so adding 100 can wrap around. For example, 2147483600
        // becomes -2147483596. The value is used only through String.valueOf as a tracker key.
        this.requestId = Random.Default.nextInt() + 100;
    }

    @NonNull
    @Override
    public final Result doWork() {

        try {
            sendUnView();
        } catch (Exception error) {
            if (AppServices.crashlyticsService == null) {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
            Logger.logException(error);
            error.printStackTrace();
        }

        return Result.success();
    }


    public final void sendUnView() {
        int requestId = this.requestId;
        SubmissionCache tracker = this.viewTracker;
        try {
            // Marked pending before the input is read, so even a missing view_id leaves a
            // pending-then-failed record under requestId.
            tracker.markUnViewPending(String.valueOf(requestId));

            String id = getInputData().getString("view_id");

            // id is not found
            if (id == null || id.length() == 0) {
                tracker.markUnViewFailed(String.valueOf(requestId));

                if (AppServices.crashlyticsService == null) {
                    Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                    throw null;
                }

                Logger.logException(new Exception("UnViewAddWorker - inputId is null or empty"));
                return;
            }

            List<Integer> viewIds = new ArrayList<Integer>();
            // For example, "16838707" becomes the one-element list [16838707]. A non-numeric id
            // such as "abc" makes parseInt throw NumberFormatException, which the second catch
            // marks as failed.
            viewIds.add(Integer.parseInt(id));

            HashMap<String, Object> jsonBody = new HashMap<String, Object>();
            jsonBody.put("viewId", viewIds);

            // Отправляем статистику по просмотрам в наш api
            ApiRequestHandler requestHandler = new StatisticsHandler();

            requestHandler.requiresAuth = true;

            CommonModel response = (CommonModel) requestHandler.send(jsonBody).body();

            // An empty body is raised as an IOException so that it is marked failed and logged.
            if (response == null) {
                IOException exception = new IOException();

                throw exception;
            }
        } catch (IOException error) {
            tracker.markUnViewFailed(String.valueOf(requestId));
            if (AppServices.crashlyticsService == null) {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }

            Logger.logException(error);
            error.printStackTrace();
            return;
        } catch (Exception error) {
            tracker.markUnViewFailed(String.valueOf(requestId));
            if (AppServices.crashlyticsService == null) {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
            Logger.logException(error);
            error.printStackTrace();
            return;
        }

        // Reached only when a response body was present, so each requestId ends either done or
        // failed, never both.
        tracker.markDone(String.valueOf(requestId));
    }
}
