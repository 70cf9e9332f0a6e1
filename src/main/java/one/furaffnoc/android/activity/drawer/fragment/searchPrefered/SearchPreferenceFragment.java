/*
 * Shows the search settings screen from the preferences_search XML and stores its values in a
 * private shared-preferences file whose name comes from a string resource. onAttach runs first and
 * keeps the hosting DrawerActivity and the session settings store. onCreate uses that activity to
 * name the file before loading the XML. onCreateView then hides switches according to those
 * settings, before the list view is built. onDetach drops the activity and manager references.
 */
package one.furaffnoc.android.activity.drawer.fragment.searchPrefered;

import app.prefs.AppPreferences;

import core.AppServices;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import java.lang.ref.WeakReference;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import analytics.AnalyticsLogger;

import checks.Preconditions;

public class SearchPreferenceFragment extends PreferenceFragmentCompat {

    public DrawerActivity activity;
    public PreferenceManager preferenceManager;
    public AppPreferences settings;

    public SearchPreferenceFragment() {
        //default Constructor
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = getPreferenceManager();
        // The file name and mode are set before addPreferencesFromResource, so the loaded
        // preferences read and write that private file instead of the default one. activity is
        // non-null here only because onAttach runs before onCreate.
        preferenceManager.setSharedPreferencesName(activity.getString(R.string.preference_file_key));
        preferenceManager.setSharedPreferencesMode(Context.MODE_PRIVATE);
        addPreferencesFromResource(R.xml.preferences_search);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The preferences are added in onCreate, once the file is chosen.
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each required service from AppServices is checked before use. Throwing null raises a
        // NullPointerException, so the view is never built when a service is absent.
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Preconditions.reportMissing("analiticService");
            throw null;
        }
        AnalyticsLogger.logScreen(analyticsService, "search_settings");

        if (AppServices.crashlyticsService == null) {
            Preconditions.reportMissing("crashlyticsService");
            throw null;
        }
        Logger.logMessage("Search preference: view created");

        // findPreference results are used without null checks, so every one of these keys must
        // exist in preferences_search. The category uses a literal key, while the switches use
        // string resources.
        final PreferenceCategory sortByCategory = preferenceManager.findPreference("search_view_sort_by_rating_key");
        final SwitchPreference autoplayPreference = preferenceManager.findPreference(activity.getString(R.string.ui_autoplay_enabled_key));
        final SwitchPreference autoplayV1Preference = preferenceManager.findPreference(activity.getString(R.string.ui_autoplay_v1_enabled_key));
        final SwitchPreference topFollowedPreference = preferenceManager.findPreference(activity.getString(R.string.ui_topfollowed_enabled_key));
        // With autoplay disabled, the sort category and the three autoplay and top-followed
        // switches are hidden. With it enabled, they keep the visibility the XML gives them.
        if(!settings.getAutoPlayEnabled()){
            sortByCategory.setVisible(false);
            autoplayPreference.setVisible(false);
            autoplayV1Preference.setVisible(false);
            topFollowedPreference.setVisible(false);
        }

        final SwitchPreference advancedFiltersPreference = preferenceManager.findPreference(activity.getString(R.string.pref_key_advanced_filter_enable));
        final SwitchPreference findMyTypePreference =  preferenceManager.findPreference(activity.getString(R.string.pref_key_find_my_type_filter_enable));

        // These two switches are hidden in every case, whatever the settings hold.
        advancedFiltersPreference.setVisible(false);
        findMyTypePreference.setVisible(false);

        // Visibility is changed before super builds the list view, so hidden items never reach the
        // screen.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDetach() {
        this.activity = null;
        this.preferenceManager = null;
        super.onDetach();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The weak reference is read straight back into a strong field, so the activity stays
        // referenced until onDetach. The cast requires the host to be a DrawerActivity.
        final WeakReference<?> reference = new WeakReference<DrawerActivity>((DrawerActivity) getActivity());
        this.activity = (DrawerActivity)reference.get();
        final Context applicationContext = this.activity.getApplicationContext();
        final SharedPreferencesServices preferencesService = AppServices.sharedPreferencesServices;
        if(preferencesService == null){
            Preconditions.reportMissing("sharedPreferencesServices");
            throw null;
        }
        // onCreateView reads settings to decide which autoplay items stay visible.
        this.settings = preferencesService.sessionStore;
    }
}
