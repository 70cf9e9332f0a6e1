package permissions;

import app.prefs.AppPreferences;

import core.AppServices;

import one.furaffnoc.android.activity.drawer.DrawerActivity;

import receivers.PermissionsCallbacks;

/**
 * What the permissions request reports to: the store the answer's flags are written to (the
 * session store) and the drawer, which then goes on to its start screen.
 */
public final class PermissionsTarget implements PermissionsCallbacks {
    public final AppPreferences preferences;
    public final DrawerActivity activity;

    public PermissionsTarget(DrawerActivity activity) {
        this.activity = activity;
        this.preferences = AppServices.sharedPreferencesServices.sessionStore;
    }
}
