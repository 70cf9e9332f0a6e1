/*
 * Shows a list of entries passed in through the fragment arguments, or an empty-state text when
 * there are none. onAttach stores the hosting DrawerActivity, and onCreate reads the list under
 * the "adapter" key. onCreateView records a screen view and inflates a layout chosen by theme.
 * onViewCreated wires the RecyclerView to a MultiViewAdapter and then calls updateEmptyState. View
 * references are cleared in onDestroyView and the activity in onDetach.
 */
package app.notifications;

import app.adapters.MultiViewAdapter;

import core.AppServices;

import themes.ThemeService;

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

public class WatchNotificationsFragment extends Fragment
{
    /**
     * Null when the arguments lack the key; updateEmptyState treats that the same as an empty
     * list.
     */
    public ArrayList items;
    public DrawerActivity activity;
    public MultiViewAdapter adapter;
    public TextView emptyView;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        items = this.requireArguments().getParcelableArrayList("adapter");
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        AnalyticsService analiticService = AppServices.analiticService;
        if (analiticService == null)
            Preconditions.throwUninitialized("analiticService");
        analiticService.trackScreen("press_watches_notifications");

        View v;
        ThemeService themeService = AppServices.themesService;
        if (themeService == null)
            Preconditions.throwUninitialized("themesService");
        // Theme index 0 picks one layout and any other index the alternative. Both must contain
        // the list and empty-text ids looked up in onViewCreated.
        if (themeService.preferences.getThemeIndex().intValue() == 0) {
            v = inflater.inflate(2131492999, container, false);
        } else {
            v = inflater.inflate(2131492998, container, false);
        }
        return v;
    }

    @Override
    public final void onDestroyView()
    {
        // Once these are null, updateEmptyState must not run until the next onViewCreated.
        recyclerView = null;
        emptyView = null;
        super.onDestroyView();
    }
    @Override
    public final void onDetach()
    {
        activity = null;
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        adapter = new MultiViewAdapter(this.items, this);
        recyclerView = (RecyclerView) view.findViewById(2131296437);
        // Relies on the activity stored in onAttach, which runs before onViewCreated.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Tells RecyclerView that adapter changes do not alter the list's own size.
        recyclerView.setHasFixedSize(true);
        emptyView = (TextView) view.findViewById(2131296436);
        updateEmptyState();
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        // The WeakReference is dereferenced at once, so the field holds the activity until
        // onDetach clears it. The cast throws ClassCastException if the host is not a
        // DrawerActivity.
        activity = new WeakReference<>((DrawerActivity) getActivity()).get();

    }
    public final void updateEmptyState()
    {
        // A null list and an empty list both hide the list and show the empty text. Both view
        // fields must already be set, which holds only between onViewCreated and onDestroyView.
        if ((items == null) || (items.size() < 1))
        {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

}
