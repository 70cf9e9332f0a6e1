/*
 * Turns the permissions reply into stored flags for a PermissionsTarget owner, or into error
 * handling. Success and error share one try block. A null body is thrown as an exception, so it
 * reaches the same catch as any failure in the writes or the drawer call. That catch clears tokens
 * on a 401 and reports to Crashlytics.
 */
package one.furaffnoc.android.utils.api.task.permissions;

import receivers.PermissionsCallbacks;

import core.AppServices;

import android.content.Context;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.UserPermissionsModel;

import app.prefs.AppPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import checks.Preconditions;

import permissions.PermissionsTarget;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the user permissions request: on a body it stores the popular and
 * slides permission flags, then resumes the drawer's intent handling.
 */
public final class UserPermissionsCallback implements Callback {
    /**
     * Held as PermissionsCallbacks but cast back to PermissionsTarget in each method, so the
     * constructor's PermissionsTarget argument is the only kind this class works with.
     */
    public final PermissionsCallbacks target;

    public UserPermissionsCallback(PermissionsTarget target) {
        this.target = target;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // A failed call only checks its arguments and touches the target. No flag is written, no
        // token is cleared and nothing is reported.
        Preconditions.checkNotNull(call, "call");
        Preconditions.checkNotNull(t, "t");
        ((PermissionsTarget) this.target).getClass();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        PermissionsCallbacks target = this.target;
        Preconditions.checkNotNull(call, "call");
        Preconditions.checkNotNull(response, "response");
        try {
            UserPermissionsModel model = (UserPermissionsModel) response.body();
            if (model != null) {
                PermissionsTarget owner = (PermissionsTarget) target;
                owner.getClass();
                Boolean popular = model.getData().getPopular();
                AppPreferences prefs = owner.preferences;
                synchronized (prefs) {
                    // The key comes from a string resource on the stored context; the lookup and
                    // write hold the preferences monitor, while the slides write below does not.
                    String key = ((Context) prefs.context).getString(2131952104);
                    prefs.putBoolean(popular, key);
                }
                prefs.setAdultContentEnabled(model.getData().getSlides());
                // Runs only after both flags are written, so the drawer's intent handling comes
                // after the new permission values are in preferences.
                DrawerActivity activity = (DrawerActivity) owner.activity;
                activity.handleIntentPath();
                return;
            }
            throw new Exception("Ошибка");
        } catch (Exception e) {
            int statusCode = response.code();
            // Unauthorized: drop the stored temporary token
            if (401 == statusCode) {
                SharedPreferencesServices services = AppServices.sharedPreferencesServices;
                // If the services are not set up, throwUninitialized is called and null is thrown.
                // That raises a NullPointerException out of onResponse, so the Crashlytics report
                // below is skipped.
                if (services == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    throw null;
                }
                services.dataStore.clearTokens();
            }
            response.code();
            ((PermissionsTarget) target).getClass();
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
