/*
 * Shows a paged list fetched from a source path in a vertical three-column staggered grid.
 * WatchersFirstPageTask loads the first page, and WatchersPageTask loads the rest as the endless
 * scroll listener asks for more. J copies the user name and the watchersSrc argument into state, L
 * logs the view and inflates a themed layout, and Y builds the toolbar, refresh layouts, progress
 * bar and grid. State outlives the view: N saves the adapter's items and sets viewDestroyed, so a
 * later Y shows those items again instead of loading.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.watchers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import services.AppServices;

import ui.DisplayDimens;
import ui.SnackbarUtils;

import scroll.EndlessScrollListener;

import navigation.SwitchFragmentService;

import watchersstate.WatchersState;

import watchersadapter.WatchersAdapter;

import watcherslisteners.WatchersRefreshListener;
import watcherslisteners.WatchersRetryClickListener;

import watcherstasks.WatchersFirstPageTask;
import watcherstasks.WatchersPageTask;

import watchersresult.WatchersPageResult;

import tracking.AnalyticsService;

/**
 * Fragment to show watchers list
 */
public class WatchersFragment extends Fragment {

    /** drawerActivity */
    public DrawerActivity activity;

    /** Fragments state */
    public WatchersState state = new WatchersState();

    /**
     * Set in N and never cleared. Y uses it to choose between showing saved items and loading the
     * first page.
     */
    public Boolean viewDestroyed = false;

    public Toolbar toolbar;
    public d.a_2 actionBar;

    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Visible with the progress bar until showContent hides both and reveals swipeRefreshLayout.
     */
    public SwipeRefreshLayout hiddenSwipeRefreshLayout;

    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    public WatchersAdapter adapter;
    public EndlessScrollListener scrollListener;

    /**
     * Store the drawer activity
     * @param context application context
     */
    @Override
    public void I(Context context) {
        super.I(context);
        // The WeakReference is dereferenced immediately, so activity holds the DrawerActivity
        // directly. A host of any other type throws ClassCastException.
        activity = new WeakReference<DrawerActivity>((DrawerActivity) u()).get();
    }

    /**
     * Read fragment arguments
     * @param savedInstanceState saved data
     */
    @Override
    public void J(Bundle savedInstanceState) {
        super.J(savedInstanceState);
        j0();
        state.userName = u.getString("userName");
        // The watchersSrc argument is stored in the field named watchedSrc, which every page task
        // and log line below reads.
        state.watchedSrc = u.getString("watchersSrc");
    }

    @Override
    public View L(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HashMap<String, String> params = new HashMap<>();
        // The event is "watchers", but the parameter key stays "watchedSrc", the same key the
        // watched screen sends.
        params.put("watchedSrc", state.watchedSrc);
        AnalyticsService analiticService = AppServices.getAnaliticService();
        analiticService.logEvent("watchers", params);
        AppServices.getCrashlyticsService().log("Watchers: view created - " + state.watchedSrc);

        View view;
        Integer themeMode = AppServices.getThemesService().themePrefs.getMode();
        // Null is tested before the comparison with 0, so the Integer is never unboxed while null.
        // Mode 0 gives the light layout; every other value, including null and 1, gives the dark
        // one.
        if (themeMode == null) {
            view = inflater.inflate(R.layout.fragment_watchers_main_theme_dark, container, false);
        } else if (themeMode == 0) {
            view = inflater.inflate(R.layout.fragment_watchers_main_theme_light, container, false);

        } else if (themeMode == 1) {
            view = inflater.inflate(R.layout.fragment_watchers_main_theme_dark, container, false);

        } else {
            view = inflater.inflate(R.layout.fragment_watchers_main_theme_dark, container, false);
        }
        return view;
    }

    @Override
    public void N() {
        viewDestroyed = true;
        if (adapter != null) {
            // Copied while adapter is still set. The fields below are then nulled, so the fragment
            // keeps no references to the old views.
            state.items = adapter.items;
        }
        activity.G(null);
        toolbar = null;
        actionBar = null;

        progressBar = null;
        swipeRefreshLayout = null;
        hiddenSwipeRefreshLayout = null;

        recyclerView = null;
        layoutManager = null;
        adapter = null;
        scrollListener = null;

        T = true;
    }

    @Override
    public void O() {
        activity = null;
        T = true;
    }

    @Override
    public boolean R(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Home calls goBack on the switch-fragment service; other ids are left unhandled by
            // returning false.
            case android.R.id.home:

                SwitchFragmentService switchService = AppServices.getSwitchFragmentServiceNew();
                switchService.goBack();
                return true;
        }
        return false;
    }

    @Override
    public void W() {
        T = true;
        String userNameNormalized;
        userNameNormalized = state.userName;
        // Builds "label: name" from the i18n_watchers string and the stored user name; a null name
        // prints as null.
        activity.setTitle(activity.getResources().getString(R.string.i18n_watchers) + ": " + userNameNormalized);
        activity.P();
    }

    @Override
    public void Y(View view, Bundle savedInstanceState) {
        this.toolbar = view.findViewById(R.id.act_watchers_toolbar);
        activity.G(this.toolbar);
        actionBar = activity.F();
        if (actionBar != null) {
            actionBar.m(true);
            actionBar.n();
        }

        this.swipeRefreshLayout = view.findViewById(R.id.act_watchers_swipeRefreshLayout);
        this.swipeRefreshLayout.setOnRefreshListener(new WatchersRefreshListener(this));

        Integer swipeRefreshValue = DisplayDimens.swipeRefreshValue;
        // shared helper: receives the preceding swipe layout and returns the view with the given id
        hiddenSwipeRefreshLayout = (SwipeRefreshLayout) androidx.activity.result.a_2.f(swipeRefreshValue,
                this.swipeRefreshLayout, view, R.id.act_watchers_swipeRefreshLayout_not_works);
        // Both layouts share refresh handling, so a pull works whichever one is visible.
        hiddenSwipeRefreshLayout.setOnRefreshListener(new WatchersRefreshListener(this));

        progressBar = (ProgressBar) androidx.activity.result.a_2.f(swipeRefreshValue,
                hiddenSwipeRefreshLayout, view, R.id.act_watchers_progress_hide_swipe);

        this.recyclerView = view.findViewById(R.id.act_watchers_my_recycler_view);

        this.layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        this.scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                AsyncTask<String, Void, WatchersPageResult> asyncTask = new WatchersPageTask(WatchersFragment.this);
                // Two strings, in order: the source, then the current page as text. With
                // state.page at 5, the task gets the source and "5", and the counter becomes 6
                // right after execute returns, before the task finishes.
                String[] formatUrl = new String[2];
                formatUrl[0] = state.watchedSrc;
                formatUrl[1] = String.valueOf(state.page);
                asyncTask.execute(formatUrl);
                state.page++;
            }
        };
        this.recyclerView.h(this.scrollListener);

        this.recyclerView.setLayoutManager(layoutManager);

        // Gets the items saved in N when the view is rebuilt, so earlier rows show without a new
        // load.
        this.adapter = new WatchersAdapter(state.items, activity);
        this.adapter.setHasStableIds(true);

        this.recyclerView.setAdapter(adapter);
        // No item animator, so rows change without animation.
        this.recyclerView.setItemAnimator(null);

        if (this.viewDestroyed) {
            showContent();
        } else {
            loadFirstPage();
        }
    }

    /**
     * load first page
     */
    public void loadFirstPage() {
        // Resets scrolling and paging and swaps in a new empty state list before the first-page
        // task starts; that task gets the source alone.
        scrollListener.reset();
        state.page = WatchersState.FIRST_PAGE;
        state.items = new ArrayList<>();

        new WatchersFirstPageTask(this).execute(state.watchedSrc);
    }

    /**
     * Show snackbar with error
     */
    public void showErrorSnackbar() {
        // Skipped when toolbar is null, as it is after N. The indefinite snackbar waits for the
        // user, and its action passes retry to WatchersRetryClickListener.
        if (toolbar != null) {
            Snackbar snackbar = Snackbar
                    .make(toolbar,
                            activity.getApplicationContext().getResources().getString(R.string.i18n_snake_some_error),
                            Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(activity.getApplicationContext().getResources().getString(R.string.i18n_snake_action_renew), new WatchersRetryClickListener(this));
            if (activity != null) {
                SnackbarUtils.show(activity, snackbar);
                snackbar.k();
            }
        }
    }

    /**
     * Show page content
     */
    public void showContent() {
        // Uses all three views, which N sets to null, so call it only while the view built in Y
        // exists.
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        hiddenSwipeRefreshLayout.setVisibility(View.GONE);
    }
}
