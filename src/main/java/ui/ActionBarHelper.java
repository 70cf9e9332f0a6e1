package ui;

import android.util.Log;

/**
 * Called by ApiAuthService when the session store holds no user name or profile URL: without
 * them no maker-API token can be asked for, so the waiting request is dropped.
 */
public final class ActionBarHelper {
    private ActionBarHelper() {
    }

    public static void onMissingCredentials() {
        Log.d("CheckApiAuthService", "no user name or profile stored, request dropped");
    }
}
