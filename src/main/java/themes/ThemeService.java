package themes;

import app.prefs.AppPreferences;

import one.furaffnoc.android.R;

/**
 * Picks the app's theme from the stored theme index: 0 is the light theme, anything else the dark
 * one.
 */
public final class ThemeService {
    public final AppPreferences preferences;

    public ThemeService(AppPreferences preferences) {
        this.preferences = preferences;
    }

    public final int getThemeResource() {
        return preferences.getThemeIndex() == 0 ? R.style.AppWhiteTheme_NoActionBar : R.style.AppDarkTheme_NoActionBar;
    }
}
