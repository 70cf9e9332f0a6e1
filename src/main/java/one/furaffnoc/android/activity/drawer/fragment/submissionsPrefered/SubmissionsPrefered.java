package one.furaffnoc.android.activity.drawer.fragment.submissionsPrefered;

import core.AppServices;

import analytics.AnalyticsLogger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import settings.ToolbarController;
import settings.ViewingConditions;

import java.lang.ref.WeakReference;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

/**
 * Settings screen for submissions, shown inside DrawerActivity. The activity and toolbar
 * references are set on attach and in A, and cleared again in F.
 */
public class SubmissionsPrefered extends ViewingConditions {
    public DrawerActivity drawerActivity;
    public ToolbarController toolbarController;

    @Override
    public final void A(Bundle savedInstanceState) {
        super.A(savedInstanceState);
        // The inherited screenController is also kept in a field so that F can release it.
        ToolbarController controller = (this.toolbarController = screenController);
        controller.setTitle(this.drawerActivity.getString(2131952089));
        this.toolbarController.apply();
        loadFromResource(2132148231);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both services must be set before a view is built. If either is null, this ends in an
        // exception and no view is returned.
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
    public final void F() {
        this.W = true;
        // Both references are dropped so the fragment stops pointing at the activity and its
        // toolbar.
        this.drawerActivity = null;
        this.toolbarController = null;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless m() returns a DrawerActivity. get() is called
        // at once, so the field holds the activity itself.
        this.drawerActivity = (DrawerActivity) new WeakReference(m()).get();
    }
}
