/*
 * Backs the submissions settings screen with a private, named preferences file. onAttach stores
 * the hosting DrawerActivity. onCreate uses that activity to get the file name, points the
 * PreferenceManager at it, and then inflates the preference XML into it. onCreateView records an
 * analytics event and a log line before the base class builds the list. onDetach drops both
 * references.
 */
package one.furaffnoc.android.activity.drawer.fragment.submissionsPrefered;

import core.AppServices;

import analytics.AnalyticsLogger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.lang.ref.WeakReference;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

public class SubmissionsPrefered extends PreferenceFragmentCompat {
    public DrawerActivity drawerActivity;
    public PreferenceManager toolbarController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager controller = (this.toolbarController = getPreferenceManager());
        // drawerActivity must already be set here, and the fragment lifecycle runs onAttach before
        // onCreate to make that so.
        controller.setSharedPreferencesName(this.drawerActivity.getString(2131952089));
        this.toolbarController.setSharedPreferencesMode(Context.MODE_PRIVATE);
        // This runs only after the file name and mode are set, so the inflated preferences read
        // and write that file and not the default shared preferences.
        addPreferencesFromResource(2132148231);
    }

    /** The preferences are added in onCreate, once the file name is set. */
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both services must be initialized first; if either is missing, the method throws instead
        // of returning a view.
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService != null) {
            AnalyticsLogger.track(analyticsService, "submissions_settings");
            if (AppServices.crashlyticsService != null) {
                Logger.logMessage("Submissions preference: view created");
                return super.onCreateView(inflater, container, savedInstanceState);
            } else {
                Preconditions.throwUninitialized("crashlyticsService");
                throw null;
            }
        } else {
            Preconditions.throwUninitialized("analiticService");
            throw null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the references keeps a detached fragment from holding on to the activity or its
        // PreferenceManager.
        this.drawerActivity = null;
        this.toolbarController = null;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The WeakReference is dereferenced at once, so the field keeps a strong reference until
        // onDetach clears it.
        this.drawerActivity = (DrawerActivity) new WeakReference(getActivity()).get();

    }
}
