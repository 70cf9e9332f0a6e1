/*
 * Makes sure a secret token is stored, requesting one when none is present. The constructor takes
 * the token store (dataStore) and the session preferences (sessionStore) from
 * sharedPreferencesServices. doWork calls checkSecret only when getSecretToken2 returns null or
 * empty. checkSecret builds a request from the user name, a derived token value, a version and a
 * uuid, sends it with AuthHandler and saves the returned UserAuthModel. A failed request makes
 * doWork return retry, so WorkManager runs it again later.
 */
package one.furaffnoc.android.common.workers.api;

import app.prefs.AppPreferences;

import network.requests.AuthHandler;

import parsing.MessageUtils;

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
import one.furaffnoc.android.utils.api.models.UserAuthModel;

import checks.Preconditions;

public final class CheckSecretWork extends Worker {

    /**
     * Token storage that doWork reads and checkSecret writes to.
     */
    public final UserTokenStore preferencesStore;
    /**
     * Session preferences whose start page supplies the user name for the request.
     */
    public final AppPreferences userPrefs;

    public CheckSecretWork(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {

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
        userPrefs = sharedPrefs.sessionStore;
    }

    @NonNull
    @Override
    public final Result doWork() {

        try {
            // Проверяем, есть ли уже секретный токен
            String secretToken1 = preferencesStore.getSecretToken2();
            if (secretToken1 == null || secretToken1.length() == 0) {
                // Токена нет — пытаемся получить новый
                boolean success = checkSecret();
                // Only a false result from checkSecret returns retry. Exceptions thrown outside
                // its IOException catch reach the catch below and end in success.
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
     * Запрашивает новый секретный токен через {@link AuthHandler}
     * и сохраняет его в DataStore.
     *
     * @return true, если токен успешно получен, иначе false.
     */
    public final boolean checkSecret() {

        // Сначала получаем имя пользователя
        String userName = MessageUtils.normalizeName(userPrefs.getStartPage());

        // Подготавливаем параметры для запроса
        HashMap<String, String> jsonBody = new HashMap<>();
        // If checkNotNull rejects a null name, that exception is not an IOException, so doWork's
        // catch logs it and the work ends in success without a retry.
        Preconditions.checkNotNull(userName);
        jsonBody.put("userName", userName);
        // Joins four parts as name+X-Y\_Z, where X and Z are q_2.m results for "MD5" and Y is the
        // fixed string. The double backslash in the source is one backslash in the result. For
        // example, the user name "a" gives "a+", the first result, "-", the fixed string, "\_" and
        // the second result.
        String token = String.format(
                "%s+%s-%s\\_%s",
                userName,
                kotlinx.coroutines.internal.q_2.m("MD5", userName),
                "API_SALT_PLACEHOLDER",
                kotlinx.coroutines.internal.q_2.m("MD5", "API_SALT_PLACEHOLDER")
        );
        // Only the q_2.m result for "SHA-512" over the joined string is sent, not the joined
        // string itself.
        String tokenHash = kotlinx.coroutines.internal.q_2.m("SHA-512", token);
        jsonBody.put("token", tokenHash);
        // The version is sent as the string "28".
        jsonBody.put("version", String.valueOf(28));
        String uuid = kotlinx.coroutines.internal.q_2.k();
        jsonBody.put("uuid", uuid);

        try {
            // Отправляем запрос и получаем модель UserAuthModel
            AuthHandler requestHandler = new AuthHandler();
            UserAuthModel response = (UserAuthModel) requestHandler.send(jsonBody).body();

            // A null body becomes an IOException, so it ends in the same catch and the method
            // returns false.
            if (response == null) {
                IOException exception = new IOException();
                throw exception;
            }

            // Сохраняем ответ в DataStore
            preferencesStore.saveAuthModel(response);

            // Returns true only after the response has been saved.
            return true;

        } catch (IOException error) {
            if (AppServices.crashlyticsService == null) {
                Preconditions.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
            Logger.logException(error);

            error.printStackTrace();
        }

        // Reached only after an IOException was logged; doWork turns this false result into a
        // retry.
        return false;
    }
}
