/*
 * Shows a list of journals taken from the fragment's arguments in a RecyclerView, or an empty
 * message when there are none. onAttach caches the host DrawerActivity and the theme service, and
 * onCreate reads the list. onCreateView records a screen view and picks a layout by theme index.
 * onViewCreated binds the adapter and then calls updateEmptyState. View fields are cleared in
 * onDestroyView and the activity in onDetach, so they are only usable between those callbacks.
 */
package journal;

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

import themes.ThemeService;

import checks.Preconditions;

public class JournalsFragment2 extends Fragment {

    public DrawerActivity activity;
    public RecyclerView recyclerView;
    public ThemeService themesService;
    public JournalAdapter adapter;
    public TextView emptyView;
    public ArrayList journals;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = requireArguments();
        // The list is read under the "adapter" key and is null when that key is absent, which
        // updateEmptyState treats the same as an empty list.
        journals = bundle.getParcelableArrayList("adapter");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            // If throwUninitialized returns, throw null raises a NullPointerException, so the code
            // below never runs with a null service.
            Preconditions.throwUninitialized("analiticService");
            throw null;
        }
        analyticsService.trackScreen("press_journals_notifications");
        // themesService is set in onAttach, which runs before onCreateView, so it is non-null
        // here; index 0 picks one layout and any other index picks the other.
        int layout = themesService.preferences.getThemeIndex() == 0 ? 2131492989 : 2131492988;
        View view = inflater.inflate(layout, container, false);
        return view;
    }

    @Override
    public final void onDestroyView() {
        // After this the view fields are null, so updateEmptyState must not run until
        // onViewCreated sets them again.
        recyclerView = null;
        emptyView = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        activity = null;
        super.onDetach();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter gets the same list reference the visibility check below reads.
        adapter = new JournalAdapter(journals, this);

        recyclerView = view.findViewById(2131296421);
        // activity comes from onAttach; the layout manager is built with the application context
        // rather than the activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        emptyView = view.findViewById(2131296420);

        updateEmptyState();
    }

    // Shows the list when there are journals, otherwise the empty message.
    public final void updateEmptyState() {
        // With a null list or 0 items the RecyclerView is hidden and the empty view shown; 1 or
        // more items do the reverse.
        if(journals == null || journals.size() < 1) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAttach(Context c) {
        super.onAttach(c);
        // The WeakReference is dereferenced at once, so the field keeps a strong reference until
        // onDetach; the cast throws ClassCastException if the host is not a DrawerActivity.
        activity = new WeakReference<>((DrawerActivity) getActivity()).get();

        ThemeService service = AppServices.themesService;
        if (service == null) {
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
        themesService = service;
    }
}
