/*
 * Passes the context and kind straight to the base class and adds no state of its own.
 */
package app.prefs;

import android.content.Context;

import app.clicks.BaseIconProvider;

public final class ScopedPreferences extends BaseIconProvider {
    public ScopedPreferences(Context context, int kind) {
        super(context, kind);
    }
}
