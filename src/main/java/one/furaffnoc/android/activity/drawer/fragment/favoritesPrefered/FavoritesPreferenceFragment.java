/*
 * Shows a favorites settings screen backed by a private shared-preferences file named by a string
 * resource. onCreate sets that file name and the private mode before adding the preference XML, so
 * the inflated preferences read and write that file. onCreateView logs a favorites_settings screen
 * view before building the view, and onDetach drops the cached references.
 */
package one.furaffnoc.android.activity.drawer.fragment.favoritesPrefered;

import core.AppServices;

import analytics.AnalyticsLogger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import java.lang.ref.WeakReference;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

public class FavoritesPreferenceFragment extends PreferenceFragmentCompat {
    public DrawerActivity drawerActivity;
    public PreferenceManager preferenceScreen;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);

        // The cast needs a DrawerActivity host, because onCreate reads the file name through this
        // reference.
        this.drawerActivity = new WeakReference<>((DrawerActivity) getActivity()).get();
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.preferenceScreen = getPreferenceManager();
        // Set before addPreferencesFromResource so the inflated preferences use this named private
        // file.
        this.preferenceScreen.setSharedPreferencesName(this.drawerActivity.getString(2131952082));
        this.preferenceScreen.setSharedPreferencesMode(Context.MODE_PRIVATE);
        addPreferencesFromResource(2132148227);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final AnalyticsService analiticService = AppServices.analiticService;
        // A missing analytics service throws rather than skipping the screen log.
        if (analiticService == null) {
            Preconditions.throwUninitialized("analiticService");
            throw null;
        }
        AnalyticsLogger.logScreen(analiticService, "favorites_settings");

        if (AppServices.crashlyticsService == null) {
            Preconditions.throwUninitialized("crashlyticsService");
            throw null;
        }
        Logger.logMessage("Favorites preference: view created");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDetach() {
        // Clears both cached references once the fragment leaves its activity.
        this.drawerActivity = null;
        this.preferenceScreen = null;

        super.onDetach();
    }

    @Override
    public final void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        // The preferences are added in onCreate, once the file is named.
    }
}
