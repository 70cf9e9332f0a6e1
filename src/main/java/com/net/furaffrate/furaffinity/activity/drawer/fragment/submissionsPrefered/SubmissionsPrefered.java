/*
 * Loads the fragment_submissions_preference XML resource into the b_2 base, after passing the
 * manager field a file name read from a string resource. Each call to L records an analytics
 * screen view and a crash-log line. The host is stored as a DrawerActivity in I, used by J for
 * that string lookup, and released along with the manager in O.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.submissionsPrefered;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.b_2;

import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import java.lang.ref.WeakReference;

import services.AppServices;

import analytics.AnalyticsHelper;

/**
 * PreferenceFragment for settings show submission page
 */
public class SubmissionsPrefered extends b_2 {

    public androidx.preference.e_2 preferenceManager;

    public DrawerActivity drawerActivity;

    @Override
    public void o0() {}

    /**
     * Store the drawer activity
     * @param context application context
     */
    @Override
    public void I(Context context) {
        super.I(context);
        // get() is called at once, so the field holds the DrawerActivity itself rather than the
        // WeakReference. The cast throws ClassCastException if u() returns any other type.
        drawerActivity = new WeakReference<DrawerActivity>((DrawerActivity) u()).get();
    }

    @Override
    public void J(Bundle savedInstanceState) {
        super.J(savedInstanceState);
        preferenceManager = n0;
        preferenceManager.e(drawerActivity.getString(R.string.preferences_submissions_filename));
        preferenceManager.d();
        n0(R.xml.fragment_submissions_preference);
    }

    @Override
    public View L(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every call to L, so each rebuild of the view logs the screen again.
        AnalyticsHelper.trackScreen(AppServices.getAnaliticService(), "submissions_settings");
        AppServices.getCrashlyticsService().log("Submissions preference: view created");
        return super.L(inflater, container, savedInstanceState);
    }

    @Override
    public void O() {
        T = true;
        drawerActivity = null;
        preferenceManager = null;
    }
}
