/*
 * Shows favorites in a two-column staggered grid, filled from a parcelable list passed in the
 * fragment arguments. onCreate reads the arguments, and onCreateView records the screen in
 * analytics and picks a layout by theme. onViewCreated binds the adapter and shows either the
 * switch button or an empty-state text. Lifecycle order lets onDestroyView drop the view
 * references and onDetach drop the host activity.
 */
package app.favorites2;

import app.adapters.MultiViewAdapter;

import core.AppServices;

import app.clicks.ClickHandler;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;

import one.furaffnoc.android.common.services.AnalyticsService;

import themes.ThemeService;

import checks.Preconditions;

public class FavoritesFragment2 extends Fragment {
    public DrawerActivity drawerActivity;
    public TextView emptyText;
    public RecyclerView recyclerView;
    public Button favoritesButton;
    public ArrayList items;
    public String authorSourceName;
    public MultiViewAdapter adapter;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String string;
        ArrayList parcelableArrayList;
        {
            // requireArguments throws if the fragment has no arguments bundle, while a missing key
            // just leaves the matching field null.
            Bundle extras = requireArguments();
            string = extras.getString("authorSrcName");
            parcelableArrayList = extras.getParcelableArrayList("adapter");
        }
        authorSourceName = string;
        items = parcelableArrayList;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsService analyticsService = AppServices.analiticService;
        // Both service lookups fail at once if AppServices was not filled in before this view is
        // built.
        if (analyticsService == null) {
            Preconditions.throwUninitialized("analiticService");
            throw null;
        }
        analyticsService.trackScreen("user_favorites");

        ThemeService themeService = AppServices.themesService;
        if (themeService == null) {
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
        // Theme mode 0 uses its own layout variant
        return inflater.inflate(themeService.preferences.getThemeIndex().intValue() == 0 ? 2131493039 : 2131493038, container, false);
    }

    @Override
    public final void onDestroyView() {
        // The fragment can outlive its view, so these fields are cleared so they don't keep the
        // destroyed view hierarchy.
        recyclerView = null;
        favoritesButton = null;
        emptyText = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        drawerActivity = null;
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new MultiViewAdapter(items, this);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list does not take part in nested scrolling with a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        favoritesButton = view.findViewById(R.id.switchButton);
        favoritesButton.setOnClickListener(new ClickHandler(this));
        emptyText = view.findViewById(R.id.emptyText);
        // A null list or one with zero items shows only the empty-state text. One or more items
        // hide that text and show the switch button.
        if (items != null && items.size() >= 1) {
            emptyText.setVisibility(View.GONE);
            favoritesButton.setVisibility(View.VISIBLE);
        } else {
            favoritesButton.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The WeakReference is read at once, so the field keeps a strong reference until onDetach
        // clears it. The cast throws if the host activity is not a DrawerActivity.
        drawerActivity = new WeakReference<>((DrawerActivity) getActivity()).get();
    }

}
