package util;

import android.content.Context;

import core.AppServices;

/**
 * Lets a service started on its own (the older background services) rely on the registry's
 * application context: the Application sets it on every start of the process, this only fills it
 * in when it is still missing.
 */
public final class ContextInitializer {
    private ContextInitializer() {
    }

    public static void initialize(Context context) {
        if (AppServices.applicationContext == null && context != null) {
            AppServices.applicationContext = context.getApplicationContext();
        }
    }
}
