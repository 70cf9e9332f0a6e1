package settings;

import androidx.appcompat.app.AlertDialog;

import app.prefs.AppPreferences;

import core.AppServices;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;

import app.clicks.BaseIconProvider;

import java.util.HashMap;

import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.SharedPreferencesServices;

import themes.ThemeService;

import ui.listeners.ActionClickListener;

import checks.Preconditions;

/**
 * Picker with two radio groups. Six buttons use click codes 2-7 and two use codes 0-1, and each
 * group is saved under its own key.
 */
public class ThemePickerDialogFragment extends DialogFragment {

    public AppPreferences themePreferences;
    public ThemeService themesService;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // applicationContext is only checked, never read here. Each missing service stops creation
        // with an exception naming it.
        if (AppServices.applicationContext == null) {
            Preconditions.throwUninitializedPropertyAccessException("applicationContext");
            throw null;
        }

        ThemeService themes = AppServices.themesService;
        if (themes == null) {
            Preconditions.throwUninitializedPropertyAccessException("themesService");
            throw null;
        }
        themesService = themes;
        SharedPreferencesServices sharedPreferencesServices = AppServices.sharedPreferencesServices;
        if (sharedPreferencesServices == null) {
            Preconditions.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }

        // onCreate must run before g0 or either save method, because all of them use
        // themePreferences.
        themePreferences = sharedPreferencesServices.sessionStore;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Preconditions.throwUninitializedPropertyAccessException("analiticService");
            throw null;
        }

        analyticsService.logEvent("about", new HashMap<>());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setCancelable(true);
        // Theme value 0 picks one layout and any other value picks the other. Both must contain
        // every view id looked up below.
        View view = View.inflate(requireContext(), themesService.preferences.getThemeIndex().intValue() == 0 ? 2131492921 : 2131492920, null);

        // The codes given to ActionClickListener tell the buttons apart, so keep them paired with
        // the same buttons.
        View radioOverride1 = view.findViewById(2131296847);
        ((RadioButton) radioOverride1).setOnClickListener(new ActionClickListener(this, 2));
        View radioOverride2 = view.findViewById(2131296848);
        ((RadioButton) radioOverride2).setOnClickListener(new ActionClickListener(this, 3));
        View radioOverride3 = view.findViewById(2131296849);
        ((RadioButton) radioOverride3).setOnClickListener(new ActionClickListener(this, 4));
        View radioOverride4 = view.findViewById(2131296850);
        ((RadioButton) radioOverride4).setOnClickListener(new ActionClickListener(this, 5));
        View radioOverride5 = view.findViewById(2131296851);
        ((RadioButton) radioOverride5).setOnClickListener(new ActionClickListener(this, 6));
        View radioOverride6 = view.findViewById(2131296852);
        ((RadioButton) radioOverride6).setOnClickListener(new ActionClickListener(this, 7));
        View radioDark = view.findViewById(2131296887);
        ((RadioButton) radioDark).setOnClickListener(new ActionClickListener(this, 0));
        View radioDark2 = view.findViewById(2131296888);
        ((RadioButton) radioDark2).setOnClickListener(new ActionClickListener(this, 1));

        // Values 1-6 check the matching button. Any other value, including 0, falls back to the
        // first.
        switch (themePreferences.getPageSize()) {
            case 1:
                ((RadioButton) radioOverride1).setChecked(true);
                break;
            case 2:
                ((RadioButton) radioOverride2).setChecked(true);
                break;
            case 3:
                ((RadioButton) radioOverride3).setChecked(true);
                break;
            case 4:
                ((RadioButton) radioOverride4).setChecked(true);
                break;
            case 5:
                ((RadioButton) radioOverride5).setChecked(true);
                break;
            case 6:
                ((RadioButton) radioOverride6).setChecked(true);
                break;
            default:
                ((RadioButton) radioOverride1).setChecked(true);
        }

        // Stored value defaults to 2 when nothing was saved yet
        BaseIconProvider prefs = themePreferences;
        // This is the key saveThemeMode writes, so the dialog shows what was last saved there.
        String darkModeKey = ((Context) prefs.context).getString(2131952094);
        // Stored 1 checks the first button and 2 the second. Any other value checks the first.
        switch (((SharedPreferences) prefs.preferences).getInt(darkModeKey, 2)) {
            case 1:
                ((RadioButton) radioDark).setChecked(true);
                break;
            case 2:
                ((RadioButton) radioDark2).setChecked(true);
                break;
            default:
                ((RadioButton) radioDark).setChecked(true);
        }
        builder.setView(view);
        // Keeps the fragment and any dialog it already holds cancelable, in line with
        // builder.setCancelable(true).
        setCancelable(true);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(true);
        }

        return builder.create();
    }

    public final void saveThemeMode(Integer themeMode) {
        AppPreferences prefs = themePreferences;
        // Locks the preferences object, so this write is serialized with other code that locks the
        // same instance.
        synchronized (prefs) {
            prefs.putInt(((Context) prefs.context).getString(2131952094), themeMode);
        }
    }

    public final void saveDarkMode(Integer darkMode) {
        AppPreferences prefs = themePreferences;
        synchronized (prefs) {
            prefs.putInt(((Context) prefs.context).getString(2131952095), darkMode);
        }
    }

    /**
     * The folder-layout buttons' name for saveDarkMode (key 2131952095, read by SavedImage as the
     * folder mode).
     */
    public final void selectTheme(Integer folderMode) {
        saveDarkMode(folderMode);
    }
}
