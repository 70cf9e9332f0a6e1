/*
 * Makes sure a temporary token is stored, renewing it when it is missing. The constructor takes
 * the token store from sharedPreferencesServices. doWork calls renewTemporaryToken only when
 * getTemporaryToken2 returns null. renewTemporaryToken sends the stored secret token through
 * RegenHandler and saves the returned UserRegenModel. A failed request makes doWork return retry;
 * other exceptions are logged and end in success.
 */
package one.furaffnoc.android.common.workers.api;

import network.requests.RegenHandler;

import core.AppServices;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.util.HashMap;

import one.furaffnoc.android.common.preferencesDataStore.UserTokenStore;
import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.UserRegenModel;

import checks.Preconditions;

public final class CheckTemporaryWork extends Worker {

    public final UserTokenStore preferencesStore;

    public CheckTemporaryWork(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {

        super(appContext, workerParams);

        // Construction fails when apiService or sharedPreferencesServices is unset.
        if (AppServices.apiService == null) {
            Preconditions.throwUninitializedPropertyAccessException("apiService");
            throw null;
        }

        SharedPreferencesServices sharedPrefs = AppServices.sharedPreferencesServices;
        if (sharedPrefs == null) {
            Preconditions.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }
        preferencesStore = sharedPrefs.dataStore;

        if (sharedPrefs == null) {
            Preconditions.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }
    }

    @NonNull
    @Override
    public final Result doWork() {
        // Only a null temporary token triggers renewal, so an empty string counts as present.
        // CheckSecretWork, by contrast, treats an empty secret as missing too.
        try {
            // Проверяем, есть ли уже временный токен
            if (preferencesStore.getTemporaryToken2() == null) {
                // Временного токена нет — пытаемся обновить его
                boolean success = renewTemporaryToken();
                // Returned only when the request failed or had an empty body; WorkManager then
                // schedules another attempt.
                if (!success) {
                    return Result.retry();
                }
            }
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

    /**
     * Запрашивает новый временный токен через {@link RegenHandler}
     * и сохраняет его в DataStore.
     *
     * @return true, если токен успешно получен, иначе false.
     */
    public final boolean renewTemporaryToken() {
        // Сначала получаем секретный токен
        String token2 = preferencesStore.getSecretToken2();

        // Подготавливаем параметры для запроса
        HashMap<String, String> jsonBody = new HashMap<>();
        // Renewal depends on the secret token that CheckSecretWork stores. If checkNotNull rejects
        // a null token, the exception is not an IOException, so doWork logs it and ends in success
        // without a retry.
        Preconditions.checkNotNull(token2);
        jsonBody.put("token", token2);

        try {
            // Отправляем запрос и получаем модель UserRegenModel
            RegenHandler requestHandler = new RegenHandler();
            UserRegenModel response = (UserRegenModel) requestHandler.send(jsonBody).body();

            // An empty body is handled the same way as a failed request.
            if (response == null) {
                IOException exception = new IOException();
                throw exception;
            }

            // Сохраняем ответ в DataStore
            preferencesStore.saveRegenModel(response);

            // true is returned only after saveRegenModel has stored the response.
            return true;

        } catch (IOException error) {
            if (AppServices.crashlyticsService == null) {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
            Logger.logException(error);

            error.printStackTrace();
        }

        // Reached after a logged IOException; doWork maps this false result to a retry.
        return false;
    }
}
