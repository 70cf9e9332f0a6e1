/*
 * Runs the app's API auth check. execute verifies that the session preferences hold a start page
 * and a sort order, then starts checkApiAuthCoroutine on the IO dispatcher with this service.
 * checkAuth uses the API service's remaining cooldown to choose between fetching a new secret,
 * regenerating the temporary token, or finishing. Finishing unlocks the mutex that all instances
 * share through AppServices.checkApiAuthLock and then calls manager.onComplete. The task callbacks
 * are built with this service, tying each result to the same manager and lock.
 */
package one.furaffnoc.android.common.services.auths;

import listeners.AuthStateListener;
import receivers.AuthCallbacks;

import core.AppServices;

import android.util.Log;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.q_2;
import kotlinx.coroutines.sync.Mutex;

import app.prefs.AppPreferences;
import app.tasks2.TaskLauncher;
import parsing.MessageUtils;
import ui.ActionBarHelper;

import one.furaffnoc.android.common.preferencesDataStore.UserTokenStore;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.task.secret.CheckApiAuthCallback;
import one.furaffnoc.android.utils.api.task.secret.SecretAuthTask;
import one.furaffnoc.android.utils.api.task.secret.SecretTaskParam;
import one.furaffnoc.android.utils.api.task.temporary.TemporaryRegenTask;
import one.furaffnoc.android.utils.api.task.temporary.TemporaryTaskCallback;
import one.furaffnoc.android.utils.api.task.temporary.TemporaryTaskParam;

import checks.Preconditions;

/**
 * Manages API authentication: requests new secrets or regenerates temporary tokens,
 * then releases the lock and notifies the manager.
 * <p>
 * Implements the AuthStateListener and AuthCallbacks interfaces.
 */
public final class ApiAuthService implements AuthStateListener, AuthCallbacks {
    /**
     * Receives onComplete only from the finishing branch of checkAuth.
     */
    public final AuthCallback manager;
    public final TaskLauncher apiService;
    /**
     * Despite its name this is the UserTokenStore from dataStore; checkAuth reads the second
     * secret token from it.
     */
    public final UserTokenStore sessionStore;
    /**
     * This is the session AppPreferences; requestNewSecret reads its start page.
     */
    public final AppPreferences userStore;
    /**
     * Every instance takes the one mutex held by AppServices.checkApiAuthLock. checkAuth unlocks
     * it, so it must already be locked when that branch runs, since kotlinx Mutex.unlock throws
     * IllegalStateException on an unlocked mutex.
     */
    public final Mutex lock;
    public final int maxRetries;

    /**
     * Initializes the ApiAuthService with an authentication callback.
     * Sets up services and preferences required for managing authentication.
     */
    public ApiAuthService(AuthCallback manager) {
        Preconditions.checkNotNullParameter(manager, "manager");
        this.manager = manager;
        TaskLauncher apiService = AppServices.apiService;
        if (apiService == null) {
            Preconditions.throwUninitializedPropertyAccessException("apiService");
            throw null;
        }
        this.apiService = apiService;
        SharedPreferencesServices sharedPreferencesServices = AppServices.sharedPreferencesServices;
        if (sharedPreferencesServices == null) {
            Preconditions.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }
        sessionStore = sharedPreferencesServices.dataStore;
        if (sharedPreferencesServices == null) {
            Preconditions.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }
        userStore = sharedPreferencesServices.sessionStore;
        AuthLock authLock = AppServices.checkApiAuthLock;
        if (authLock == null) {
            Preconditions.throwUninitializedPropertyAccessException("checkApiAuthLock");
            throw null;
        }
        lock = authLock.lock;
        // 20 * 60 = 1200, the bound that checkAuth compares the remaining cooldown with.
        maxRetries = 20 * 60;
    }

    /**
     * While the API service value is below the limit, requests a new secret or regenerates
     * the temporary token; otherwise releases the lock and notifies the manager.
     */
    public static final void checkAuth(ApiAuthService authService) {
        // With a remaining cooldown of 500 the token is refreshed, because 500 < 1200; at 1200 or
        // more the check counts as done.
        if (authService.apiService.getRemainingCooldown() < authService.maxRetries) {
            UserTokenStore sessionStore = authService.sessionStore;
            String secretToken2 = sessionStore.getSecretToken2();
            // Only null sends a full secret request; any non-null value, even an empty one, goes
            // to regeneration.
            if (secretToken2 == null) {
                authService.requestNewSecret();
            } else {
                TemporaryTaskParam param = new TemporaryTaskParam(sessionStore.getSecretToken2());
                TemporaryTaskCallback tempCallback = new TemporaryTaskCallback(authService);
                TemporaryRegenTask.INSTANCE.run(param, tempCallback);
            }
        } else {
            Log.d("CheckApiAuthService", "success");
            Mutex lock = authService.lock;
            // The lock is freed before the manager runs, so it is already free when onComplete is
            // called.
            lock.unlock(null);
            authService.manager.onComplete();
        }
    }

    /**
     * Starts the auth check when both stored values are present;
     * otherwise calls ActionBarHelper.
     */
    public final void execute() {
        SharedPreferencesServices sharedPreferencesServices = AppServices.sharedPreferencesServices;
        if (sharedPreferencesServices == null) {
            Preconditions.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }
        AppPreferences appPreferences = sharedPreferencesServices.sessionStore;
        String startPage = appPreferences.getStartPage();
        boolean isStartPageInvalid = startPage == null || startPage.length() == 0;
        String sortOrder = appPreferences.getSortOrder();
        boolean isSortOrderInvalid = sortOrder == null || sortOrder.length() == 0;
        // Same gate as AnalyticsService.logEvent: a null or empty value for either key stops the
        // check.
        if (isStartPageInvalid || isSortOrderInvalid) {
            ActionBarHelper.onMissingCredentials();
        } else {
            // The scope is built per call and not stored, so nothing here can cancel the launched
            // coroutine.
            CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (coroutineScope, continuation) -> CheckApiAuthCoroutineKt.checkApiAuthCoroutine(this, continuation));
        }
    }

    /**
     * Requests a new secret token for the session by launching the secret task.
     */
    public final void requestNewSecret() {
        // checkNotNull throws if decoding the start page gives null.
        final String token = MessageUtils.decode(userStore.getStartPage());
        Preconditions.checkNotNull(token);
        // For a token t, the text passed to the SHA-512 call is t, then "+", then q_2.m of t with
        // MD5, then "-", then the literal API_SALT_PLACEHOLDER, then a backslash and underscore
        // from the \\_ escape, then q_2.m of that literal with MD5.
        String secret = q_2.m("SHA-512",
                String.format("%s+%s-%s\\_%s",
                        token, q_2.m("MD5", token), "API_SALT_PLACEHOLDER",
                        q_2.m("MD5", "API_SALT_PLACEHOLDER"))
        );
        String Version = String.valueOf(28);
        String uuid = q_2.k();
        Preconditions.checkNotNullExpressionValue(uuid, "getUuid(...)");
        // The task gets the decoded token, the derived secret, the string "28" and the uuid from
        // q_2.k, in that order.
        SecretTaskParam param = new SecretTaskParam(token, secret, Version, uuid);
        CheckApiAuthCallback callback = new CheckApiAuthCallback(this);
        SecretAuthTask.INSTANCE.run(param, callback);
    }
}
