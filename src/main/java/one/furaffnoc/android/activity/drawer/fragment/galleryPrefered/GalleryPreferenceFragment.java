/*
 * Sets up a settings screen that stores its preferences in a private shared-preferences file,
 * named by a string resource read through the host DrawerActivity, and fills the screen from a
 * preference XML resource. onAttach must run before onCreate, because onCreate reads
 * drawerActivity. onCreateView records a "gallery_settings" view and needs the analytics and
 * crashlytics services to be initialized. onDetach clears both fields.
 */
package one.furaffnoc.android.activity.drawer.fragment.galleryPrefered;

import core.AppServices;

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

import analytics.AnalyticsLogger;

public class GalleryPreferenceFragment extends PreferenceFragmentCompat {
    public DrawerActivity drawerActivity;
    public PreferenceManager toolbarController;

    @Override
    public final void onCreate(Bundle s) {
        super.onCreate(s);

        this.toolbarController = getPreferenceManager();
        // The file name and mode must be set before addPreferencesFromResource, so that the added
        // preferences read and write that file rather than the default one.
        this.toolbarController.setSharedPreferencesName(this.drawerActivity.getString(2131952083));
        this.toolbarController.setSharedPreferencesMode(Context.MODE_PRIVATE);

        addPreferencesFromResource(2132148228);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Preconditions.throwUninitialized("analiticService");
            throw null;
        }
        AnalyticsLogger.logView(analyticsService, "gallery_settings");
        if (AppServices.crashlyticsService == null) {
            Preconditions.throwUninitialized("crashlyticsService");
            throw null;
        }
        Logger.logMessage("Gallery preference: view created");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDetach() {
        this.drawerActivity = null;
        this.toolbarController = null;

        super.onDetach();
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The preferences are added in onCreate, once the file is named.
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The WeakReference is read back at once, so the field holds a strong reference to the
        // activity until onDetach clears it.
        WeakReference<DrawerActivity> weakActivity = new WeakReference<>((DrawerActivity) this.getActivity());
        this.drawerActivity = weakActivity.get();
    }
}
