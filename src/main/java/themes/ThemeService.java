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

    public final int getPlaceholderRes() {
        return preferences.getThemeIndex() == 0 ? R.drawable.ic_theme_light : R.drawable.ic_theme_dark;
    }

    /** The bottom-sheet dialog theme that matches the app's theme. */
    public final int themeStyleRes() {
        return preferences.getThemeIndex() == 0 ? R.style.AppWhiteTheme_BottomSheet : R.style.AppDarkTheme_BottomSheet;
    }
}
