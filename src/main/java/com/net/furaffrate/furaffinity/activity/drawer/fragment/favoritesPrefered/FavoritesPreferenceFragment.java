/*
 * Shows the favorites settings screen inside DrawerActivity. onAttach keeps the host activity, and
 * onCreate uses it to read the favorites preferences file name from resources before adding
 * fragment_favorites_preference. onCreateView logs the screen to analytics and writes a
 * crash-report breadcrumb. onDetach drops both stored references.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.favoritesPrefered;

import aj.h_2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import java.lang.ref.WeakReference;

import services.AnalyticsService;
import services.CrashReporter;
import core.AppServices;
import analytics.AnalyticsHelper;

public class FavoritesPreferenceFragment extends PreferenceFragmentCompat {

    private DrawerActivity drawerActivity;
    private androidx.preference.PreferenceManager mPreferenceManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fragment attachment runs before onCreate, so drawerActivity is set by the time onCreate
        // reads a string through it. The host must be a DrawerActivity, or the cast throws
        // ClassCastException.
        drawerActivity = new WeakReference<>((DrawerActivity) getActivity()).get();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferenceManager = getPreferenceManager();
        // The manager receives the file name and then d() before the preference XML is added from
        // resources.
        mPreferenceManager.e(drawerActivity.getString(R.string.preferences_favorites_filename));
        mPreferenceManager.d();
        addPreferencesFromResource(R.xml.fragment_favorites_preference);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsService analiticService = AppServices.analiticService;
        if (analiticService == null) {
            // If the analytics service was never set, h_2.l gets the field name, and the throw
            // null after it raises a NullPointerException if that call returns. The crash-report
            // check below works the same way.
            h_2.l("analiticService");
            throw null;
        }
        AnalyticsHelper.logScreen(analiticService, "favorites_settings");
        if (AppServices.crashlyticsService == null) {
            h_2.l("crashlyticsService");
            throw null;
        }
        CrashReporter.log("Favorites preference: view created");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        // Clearing both fields stops the detached fragment from keeping the activity and its
        // preference manager.
        drawerActivity = null;
        mPreferenceManager = null;
        super.onDetach();
    }

    @Override
    public void o0() {
        // Preferences are loaded in onCreate.
    }
}
