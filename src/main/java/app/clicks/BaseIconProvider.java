package app.clicks;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the app's SharedPreferences stores: the context that names the file and the opened file,
 * with the plain typed reads and writes the stores share.
 */
public abstract class BaseIconProvider {
    public final Context context;
    public SharedPreferences preferences;

    public BaseIconProvider(Context context, int kind) {
        this.context = context;
    }

    public final String readString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public final String getString(String key, String defaultValue) {
        return readString(key, defaultValue);
    }

    public final void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public final void putBoolean(Boolean value, String key) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public final void putInt(String key, Integer value) {
        preferences.edit().putInt(key, value).apply();
    }

    public final void clear() {
        preferences.edit().clear().apply();
    }
}
