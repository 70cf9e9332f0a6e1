package settings;

import android.content.Context;

import core.AppServices;

import one.furaffnoc.android.common.services.SharedPreferencesServices;

/**
 * What the popular list asks before each request (AppServices.get()): its settings, and whether
 * the account may see the Mature and Adult ratings, which needs the paid popular feature.
 */
public final class ContentSettings {
    public final SettingsStore settings;
    public final Account account;

    public ContentSettings(Context context) {
        this.settings = new SettingsStore(context);
        this.account = new Account();
    }

    public static final class Account {

        public final boolean isActive() {
            // The same gate as the drawer's popular item: the popular paid flag in the session store.
            SharedPreferencesServices services = AppServices.sharedPreferencesServices;
            return services != null && services.sessionStore.hasAdvancedFeatures();
        }
    }
}
