/*
 * Builds a context whose resources use the language stored in the settings, and also makes that
 * language the process default. Until the preferences service exists, the context passed in is
 * returned unchanged.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import core.AppServices;

import one.furaffnoc.android.common.services.SharedPreferencesServices;

/**
 * Wraps a context in the language chosen in the settings (session store; English when unset).
 */
public final class LocaleHelper {
    public final Context wrap(Context context) {
        SharedPreferencesServices services = AppServices.sharedPreferencesServices;
        if (services == null) {
            return context;
        }
        String language = services.sessionStore.readString(context.getString(2131952101), "en");
        Locale locale = Locale.forLanguageTag(language);
        // This also changes the default locale that locale-dependent formatting uses across the
        // process, not only this context's resources.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
