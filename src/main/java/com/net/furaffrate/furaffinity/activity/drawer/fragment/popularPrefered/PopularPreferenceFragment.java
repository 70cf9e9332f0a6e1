package com.net.furaffrate.furaffinity.activity.drawer.fragment.popularPrefered;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceCategory;
import androidx.preference.b_2;
import androidx.preference.e_2;

import app.AppServices;

import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import java.lang.ref.WeakReference;

import preferences.ProfilePreferences;

import services.CrashReporter;

public class PopularPreferenceFragment extends b_2 {

    public ProfilePreferences preferencesService;
    public Context appContext;
    public e_2 settingsManager;

    public PreferenceCategory ratingCategory;
    public CheckBoxPreference generalRatingPreference;
    public CheckBoxPreference matureRatingPreference;
    public CheckBoxPreference adultRatingPreference;

    @SuppressWarnings("FieldCanBeLocal")
    public DrawerActivity drawerActivity;

    @Override
    public void I(Context context) {
        super.I(context);

        // The WeakReference is read at once, so the field holds a plain strong reference to the
        // DrawerActivity cast from u().
        this.drawerActivity = new WeakReference<>(((DrawerActivity) u())).get();
        this.appContext = this.drawerActivity.getApplicationContext();
        // The profile preferences come from the global AppServices holder and are read later in L.
        this.preferencesService = AppServices.appPreferences.profilePreferences;
    }

    @Override
    public void J(Bundle savedInstanceState) {
        super.J(savedInstanceState);

        // settingsManager must be set here, because L reads every preference through it and O
        // clears it.
        this.settingsManager = n0;
        // The file name and the d() call come before n0 loads the XML at the next step, and that
        // order is kept so the resource is read with this configuration.
        settingsManager.e(drawerActivity.getString(R.string.preferences_popular_settings_filename));
        settingsManager.d();

        n0(R.xml.fragment_popular_preference);
    }

    @Override
    public void o0() {

    }

    @Override
    public View L(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CrashReporter.log("Browse preference: view created");

        // Each key must name a preference of the cast type in the XML resource, or the cast throws
        // ClassCastException.
        ratingCategory = (PreferenceCategory) settingsManager.a(appContext.getString(R.string.popular_setting_rating));
        generalRatingPreference = (CheckBoxPreference) settingsManager.a(appContext.getString(R.string.popular_setting_rating_general));
        matureRatingPreference = (CheckBoxPreference) settingsManager.a(appContext.getString(R.string.popular_setting_rating_mature));
        adultRatingPreference = (CheckBoxPreference) settingsManager.a(appContext.getString(R.string.popular_setting_rating_adult));

        // isRatingAllowed returns a Boolean that is unboxed in the test, so a null value would
        // throw NullPointerException.
        Boolean isRatingAllowed = preferencesService.isRatingAllowed();
        if (!isRatingAllowed) {
            ratingCategory.E();
            generalRatingPreference.E();
            matureRatingPreference.E();
            adultRatingPreference.E();
        }

        return super.L(inflater, container, savedInstanceState);
    }

    @Override
    public void N() {
        // Only the preference references are cleared here, since L looks them up again;
        // settingsManager stays until O.
        ratingCategory = null;
        generalRatingPreference = null;
        matureRatingPreference = null;
        adultRatingPreference = null;

        super.N();
    }

    @Override
    public void O() {
        drawerActivity = null;
        settingsManager = null;

        this.T = true;
    }
}
