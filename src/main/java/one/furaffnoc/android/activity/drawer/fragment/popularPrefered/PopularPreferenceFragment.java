/*
 * Shows a preference screen loaded from the popular_preferences XML and stored in a private, named
 * SharedPreferences file, and hides the browse category and its three check boxes when the session
 * store reports autoplay off. onAttach must run first because it captures the hosting
 * DrawerActivity, its application context and the session store, which onCreate and onCreateView
 * then read. onCreate points the PreferenceManager at the named file before loading the XML.
 * onDestroyView and onDetach drop the references that the other callbacks set.
 */
package one.furaffnoc.android.activity.drawer.fragment.popularPrefered;

import app.prefs.AppPreferences;

import core.AppServices;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.lang.ref.WeakReference;

import kotlin.UninitializedPropertyAccessException;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;

public class PopularPreferenceFragment extends PreferenceFragmentCompat {
    /**
     * The session store taken from the shared preferences services in onAttach; onCreateView reads
     * its autoplay flag to decide visibility.
     */
    public AppPreferences settingsService;
    public Context appContext;
    public DrawerActivity drawerActivity;
    public PreferenceCategory browseCategory;
    public CheckBoxPreference firstCheckPreference;
    public CheckBoxPreference secondCheckPreference;
    public CheckBoxPreference thirdCheckPreference;
    public PreferenceManager preferenceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = getPreferenceManager();
        // The file name and mode must be set before addPreferencesFromResource, so the loaded
        // preferences read and write that file rather than the default one. drawerActivity is
        // non-null here because onAttach has already run.
        preferenceManager.setSharedPreferencesName(drawerActivity.getString(R.string.PREF_SERVICE_SETTINGS));
        preferenceManager.setSharedPreferencesMode(Context.MODE_PRIVATE);
        addPreferencesFromResource(R.xml.popular_preferences);
    }

    /**
     * Left empty because the XML is loaded in onCreate.
     */
    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        // preferences are loaded in onCreate
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Throws the Kotlin lateinit exception if the crash reporting service was never set up, so
        // a missing service stops the screen before any view work.
        if (AppServices.crashlyticsService == null) {
            throw new UninitializedPropertyAccessException("lateinit property crashlyticsService has not been initialized");
        }
        Logger.logMessage("Browse preference: view created");
        // These lookups run on every view creation because onDestroyView clears the fields. Each
        // key must exist in popular_preferences, or findPreference returns null and the setVisible calls
        // below throw.
        browseCategory = preferenceManager.findPreference(appContext.getString(R.string.BROWSE_POPULAR_CATEGORY_OPTION_KEY));
        firstCheckPreference = preferenceManager.findPreference(appContext.getString(R.string.BROWSE_POPULAR_RATING_OPTION_KEY));
        secondCheckPreference = preferenceManager.findPreference(appContext.getString(R.string.BROWSE_POPULAR_ORDER_OPTION_KEY));
        thirdCheckPreference = preferenceManager.findPreference(appContext.getString(R.string.BROWSE_POPULAR_ORDER_SIDE_OPTION_KEY));
        // The rating filters are hidden only when getAutoPlayEnabled is false.
        if (!settingsService.getAutoPlayEnabled()) {
            browseCategory.setVisible(false);
            firstCheckPreference.setVisible(false);
            secondCheckPreference.setVisible(false);
            thirdCheckPreference.setVisible(false);
        }

        // Visibility is set on the preferences before the base class builds and returns the list
        // view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        browseCategory = null;
        firstCheckPreference = null;
        secondCheckPreference = null;
        thirdCheckPreference = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cleared here and set again by the next onAttach, so the fragment holds no activity or
        // manager while it is detached.
        drawerActivity = null;
        preferenceManager = null;
        super.onDetach();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The weak reference is read straight back into a strong field, so the activity stays
        // referenced until onDetach. The cast throws ClassCastException if the host is not a
        // DrawerActivity.
        WeakReference<DrawerActivity> drawerActivityWeakReference = new WeakReference<>((DrawerActivity) getContext());
        drawerActivity = drawerActivityWeakReference.get();
        appContext = drawerActivity.getApplicationContext();
        SharedPreferencesServices preferencesServices = AppServices.sharedPreferencesServices;
        // Throws if the shared preferences services were never set up; otherwise settingsService
        // is ready before onCreateView reads it.
        if (preferencesServices == null) {
            throw new UninitializedPropertyAccessException("lateinit property sharedPreferencesServices has not been initialized");
        }
        settingsService = preferencesServices.sessionStore;
    }
}
