package one.furaffnoc.android.utils.api.task.permissions;

import receivers.PermissionsCallbacks;

import core.AppServices;

import android.content.Context;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.models.UserPermissionsModel;

import app.prefs.AppPreferences;

import analytics.Analytics;

import checks.Preconditions;

import handlers.PermissionsHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the user permissions request: on a body it stores the enabled and
 * adult-content flags, then resumes the drawer's intent handling.
 */
public final class UserPermissionsCallback implements Callback {
    public final PermissionsCallbacks target;

    public UserPermissionsCallback(PermissionsHandler target) {
        this.target = target;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Preconditions.checkNotNull(call, "call");
        Preconditions.checkNotNull(t, "t");
        ((PermissionsHandler) this.target).getClass();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        PermissionsCallbacks target = this.target;
        Preconditions.checkNotNull(call, "call");
        Preconditions.checkNotNull(response, "response");
        try {
            // Retrofit gives a null body for non-2xx responses; throwing here sends that case
            // through the same catch as any other failure.
            UserPermissionsModel model = (UserPermissionsModel) response.body();
            if (model != null) {
                PermissionsHandler owner = (PermissionsHandler) target;
                owner.getClass();
                Boolean enabled = model.getData().getEnabled();
                AppPreferences prefs = owner.preferences;
                synchronized (prefs) {
                    // The key comes from a string resource on the stored context; the lookup and
                    // write hold the preferences monitor, while the adult-content write below does
                    // not.
                    String key = ((Context) prefs.context).getString(2131952104);
                    prefs.putBoolean(enabled, key);
                }
                prefs.setAdultContentEnabled(model.getData().getAdultContent());
                DrawerActivity activity = (DrawerActivity) owner.activity;
                // Runs only after both flags are written.
                activity.handleIntentPath();
                return;
            }
            throw new Exception("Ошибка");
        } catch (Exception e) {
            // Exceptions thrown by the flag writes or by handleIntentPath also land here, not only
            // a missing body.
            int statusCode = response.code();
            // Unauthorized: drop the stored user data
            if (401 == statusCode) {
                SharedPreferencesServices services = AppServices.sharedPreferencesServices;
                if (services == null) {
                    Preconditions.throwUninitialized("sharedPreferencesServices");
                    // Ends this branch if throwUninitialized returns.
                    throw null;
                }
                services.userStore.clear();
            }
            response.code();
            ((PermissionsHandler) target).getClass();
            Analytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
