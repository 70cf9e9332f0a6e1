/*
 * Builds the search settings screen from an XML preference resource kept in a named preferences
 * file. I() stores the DrawerActivity and the ProfilePreferences store, and J() gives
 * preferenceManager the file name and then loads the XML. L() looks preferences up through
 * preferenceManager and drawerActivity, so it needs I() and J() to have run first. Unless
 * canSortByRating() allows it, L() calls E() on the rating category and on its three switches; it
 * calls E() on the music and flash switches every time. O() drops the activity and manager
 * references.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.searchPrefered;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;
import androidx.preference.b_2;

import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import core.AppServices;

import analytics.AnalyticsHelper;

import services.CrashReporter;

import prefs.ProfilePreferences;

import java.lang.ref.WeakReference;

public class SearchPreferenceFragment extends b_2 {
    /**
     * Read in L() to decide whether the rating-sort group gets E() called on it.
     */
    public ProfilePreferences preferencesStore;
    public DrawerActivity drawerActivity;
    public androidx.preference.e_2 preferenceManager;

    @Override
    public final void I(Context context) {
        super.I(context);
        // The cast throws ClassCastException if u() is not a DrawerActivity; every later string
        // and key lookup goes through this reference.
        drawerActivity = new WeakReference<>(((DrawerActivity) u())).get();
        drawerActivity.getApplicationContext();
        // Taken from the global AppServices holder instead of from the context argument.
        preferencesStore = AppServices.sharedPreferencesServices.profilePreferences;
    }

    @Override
    public final void J(Bundle savedInstanceState) {
        super.J(savedInstanceState);
        // Copied from the inherited n0 so that L() can look preferences up after J() returns.
        preferenceManager = n0;
        // The file name is passed to the manager before n0() loads the XML, so the loaded
        // preferences are tied to that file.
        preferenceManager.e(drawerActivity.getString(R.string.preferences_search_filename));
        preferenceManager.d();
        n0(R.xml.fragment_search_preference);
    }


    @Override
    public final void o0() {
        // empty because the preferences are added from XML in J()
    }

    @Override
    public final View L (LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState){

        AnalyticsHelper.logScreen(AppServices.analiticService, "search_settings");
        CrashReporter.log("Search preference: view created");

        // The category is found by a literal key, while the switches below use string resources; a
        // changed key in the XML must be changed here too.
        PreferenceCategory sortByRating = (PreferenceCategory) preferenceManager.a("search_view_sort_by_rating_key");
        Preference sortByRatingGeneral = (SwitchPreference) preferenceManager.a(drawerActivity.getString(R.string.search_view_sort_by_rating_general_key));
        Preference sortByRatingMature = (SwitchPreference) preferenceManager.a(drawerActivity.getString(R.string.search_view_sort_by_rating_mature_key));
        Preference sortByRatingAdult = (SwitchPreference) preferenceManager.a(drawerActivity.getString(R.string.search_view_sort_by_rating_adult_key));
        // Example: canSortByRating() returning false means E() is called on all four rating items;
        // returning true leaves them untouched.
        if (!preferencesStore.canSortByRating()){
            sortByRating.E();
            sortByRatingGeneral.E();
            sortByRatingMature.E();
            sortByRatingAdult.E();
        }

        Preference sortByTypeMusic = (SwitchPreference) preferenceManager.a(drawerActivity.getString(R.string.search_view_sort_by_type_music_key));
        Preference sortByTypeFlash = (SwitchPreference) preferenceManager.a(drawerActivity.getString(R.string.search_view_sort_by_type_flash_key));
        // Music and flash get E() whatever the profile allows.
        sortByTypeMusic.E();
        sortByTypeFlash.E();


        // The view is built only after the adjustments above, so they are in place before it is
        // shown.
        return super.L(inflater, container, savedInstanceState);
    }

    @Override
    public final void O() {
        // Cleared here so the fragment keeps no activity or manager once O() runs.
        drawerActivity = null;
        preferenceManager = null;
        T = true;
    }
}
