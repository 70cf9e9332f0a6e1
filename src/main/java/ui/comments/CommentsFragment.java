/*
 * Shows the parcelled list passed under the "adapter" argument in a RecyclerView, and swaps in a
 * text view when the list is missing or empty. The lifecycle order matters. onAttach stores the
 * DrawerActivity host and the theme service, and onCreate reads the list. onCreateView logs the
 * screen and picks a layout by theme, and onViewCreated binds both views and sets their
 * visibility. onDestroyView and onDetach drop the view and activity references.
 */
package ui.comments;

import core.AppServices;

import app.adapter2.JournalAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;

import checks.Preconditions;

import themes.ThemeService;

public class CommentsFragment extends Fragment {
    public ArrayList comments;
    public DrawerActivity drawerActivity;
    public JournalAdapter adapter;
    public ThemeService themeService;
    public RecyclerView recyclerView;
    public TextView emptyView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This is null when the argument is absent; updateEmptyState then shows the empty view.
        this.comments = requireArguments().getParcelableArrayList("adapter");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // If the analytics service is unset, view creation throws after the precondition helper is
        // called.
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService != null) {
            analyticsService.trackScreen("press_comments_notifications");
            // Theme index 0 picks one layout and any other index picks the second. Both layouts
            // need the list and text view ids looked up in onViewCreated.
            return layoutInflater.inflate(this.themeService.preferences.getThemeIndex().intValue() == 0 ? 2131492981 : 2131492980, viewGroup, false);
        }
        Preconditions.throwUninitializedPropertyAccessException("analiticService");
        throw null;
    }

    @Override
    public final void onDestroyView() {
        // View references are dropped so the destroyed views are not held.
        this.recyclerView = null;
        this.emptyView = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        this.drawerActivity = null;
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.adapter = new JournalAdapter(this.comments, this);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(2131296407);
        this.recyclerView = recyclerView;

        // Needs onAttach to have stored a DrawerActivity; the layout manager gets the application
        // context.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.drawerActivity.getApplicationContext()));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setHasFixedSize(true);

        this.emptyView = (TextView) view.findViewById(2131296406);

        updateEmptyState();
    }

    /**
     * Needs bound views, so call it only between onViewCreated and onDestroyView.
     */
    public final void updateEmptyState() {
        ArrayList list = this.comments;
        if (list == null || list.size() < 1) {
            // The values 8 and 0 are View.GONE and View.VISIBLE.
            this.recyclerView.setVisibility(8);
            this.emptyView.setVisibility(0);
            return;
        }
        this.emptyView.setVisibility(8);
        this.recyclerView.setVisibility(0);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // get() runs at once, so the field holds the activity itself until onDetach clears it. A
        // host that is not a DrawerActivity throws ClassCastException.
        this.drawerActivity = (DrawerActivity) new WeakReference<>((DrawerActivity) getActivity()).get();
        ThemeService themeService = AppServices.themesService;
        if (themeService != null) {
            this.themeService = themeService;
        } else {
            Preconditions.throwUninitializedPropertyAccessException("themesService");
            throw null;
        }
    }
}
