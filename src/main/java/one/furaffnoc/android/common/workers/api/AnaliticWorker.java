/*
 * Sends one analytics event to the backend. The constructor requires apiService, analiticService
 * and sharedPreferencesServices in AppServices to be set. sendAnalytics reads an action, a user
 * session and optional JSON data from the input, builds a request body and sends it through
 * AnalyticsHandler. Missing input, failed requests and empty responses are logged, and doWork then
 * reports success, so a failed event is not retried.
 */
package one.furaffnoc.android.common.workers.api;

import network.requests.AnalyticsHandler;

import core.AppServices;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.utils.api.models.CommonModel;

import checks.Preconditions;

public final class AnaliticWorker extends Worker {


    public AnaliticWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);

        // These checks run at construction, so a worker created before AppServices is set up fails
        // before doWork is ever called.
        if (AppServices.apiService == null) {
            Preconditions.throwUninitializedPropertyAccessException("apiService");
            throw null;
        }

        if (AppServices.analiticService == null) {
            Preconditions.throwUninitializedPropertyAccessException("analiticService");
            throw null;
        }

        if (AppServices.sharedPreferencesServices == null) {
            Preconditions.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }

        if (AppServices.sharedPreferencesServices == null) {
            Preconditions.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }
    }

    @NonNull
    @Override
    public final Result doWork() {

        try {
            sendAnalytics();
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

    public final void sendAnalytics() {

        String action = getInputData().getString("WORKER_ANALITIC_ACTION");
        String userSession = getInputData().getString("WORKER_ANALITIC_USER_SESSION");
        String data = getInputData().getString("WORKER_ANALITIC_DATA");

        // Both action and userSession must be non-empty, otherwise an exception is logged and
        // nothing is sent. data may be absent.
        if (action == null || action.length() == 0 || userSession == null || userSession.length() == 0) {
            Exception error = new Exception();

            if (AppServices.crashlyticsService == null) {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
            Logger.logException(error);
            return;
        }
        HashMap<String, Object> dataHashMap = null;

        if (!(data == null || data.length() == 0)) {
            // Gson parses the string into a HashMap in which JSON numbers become Double; for
            // example {"page":2} gives page mapped to 2.0. Malformed JSON throws outside the inner
            // try, so doWork logs it.
            dataHashMap = (HashMap<String, Object>) new Gson().fromJson(data, new HashMap<String, Object>().getClass());
        }

        HashMap<String, Object> jsonBody = new HashMap<String, Object>();
        jsonBody.put("action", action);
        jsonBody.put("userSession", userSession);

        // data is added only when the parsed map has entries, so "{}" leaves the key out of the
        // body.
        if (dataHashMap != null && !dataHashMap.isEmpty() && dataHashMap.size() > 0) {
            jsonBody.put("data", dataHashMap);
        }

        try {
            AnalyticsHandler requestHandler = new AnalyticsHandler();
            // A null body is raised as an IOException, so an empty response is logged through the
            // same catch as other IOExceptions.
            CommonModel response = (CommonModel) requestHandler.send(jsonBody).body();

            if (response == null) {
                IOException exception = new IOException();

                throw exception;
            }
        } catch (IOException error) {
            if (AppServices.crashlyticsService == null) {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
            Logger.logException(error);
            error.printStackTrace();
        }
    }
}
