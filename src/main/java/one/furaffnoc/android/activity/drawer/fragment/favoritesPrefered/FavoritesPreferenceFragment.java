package one.furaffnoc.android.activity.drawer.fragment.favoritesPrefered;

import core.AppServices;

import analytics.AnalyticsLogger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import preference.PreferenceListFragment;
import preference.PreferenceStore;

import java.lang.ref.WeakReference;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

/**
 * Settings screen for favorites. Preferences are added from a resource id after the store is named
 * and initialised.
 */
public class FavoritesPreferenceFragment extends PreferenceListFragment {
    public DrawerActivity drawerActivity;
    public PreferenceStore preferenceScreen;

    @Override
    public final void z(final Context context) {
        super.z(context);

        // The host must be a DrawerActivity, or the cast throws ClassCastException.
        this.drawerActivity = new WeakReference<>((DrawerActivity) m()).get();
    }

    @Override
    public final void A(@Nullable final Bundle savedInstanceState) {
        super.A(savedInstanceState);

        // The name and init are applied to the store from the parent class before addPreferences
        // runs.
        this.preferenceScreen = preferenceStore;
        this.preferenceScreen.setName(this.drawerActivity.getString(2131952082));
        this.preferenceScreen.init();
        addPreferences(2132148227);
    }

    @Override
    public final View C(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final AnalyticsService analiticService = AppServices.analiticService;
        if (analiticService == null) {
            Preconditions.throwUninitialized("analiticService");
            throw null;
        }
        // Logged on each view creation, not once per fragment.
        AnalyticsLogger.logScreen(analiticService, "favorites_settings");

        if (AppServices.crashlyticsService == null) {
            Preconditions.throwUninitialized("crashlyticsService");
            throw null;
        }
        Logger.logMessage("Favorites preference: view created");

        return super.C(inflater, container, savedInstanceState);
    }

    @Override
    public final void F() {
        // Only references are cleared here. No receiver is registered by this class.
        this.drawerActivity = null;
        this.preferenceScreen = null;

        W = true;
    }
}
