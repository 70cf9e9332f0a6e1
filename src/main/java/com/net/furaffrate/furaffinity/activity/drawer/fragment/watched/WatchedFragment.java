/*
 * Shows the list fetched from a source path in a three-column staggered grid. WatchedFirstPageTask
 * loads the first page, and WatchedPageTask loads each later page when the endless scroll listener
 * fires. J reads the user name and source from u into state, L inflates a themed layout, and Y
 * wires the toolbar, two refresh layouts, the progress bar and the grid. N copies the adapter's
 * items into state and sets viewDestroyed, so the next Y rebuilds the grid from those items and
 * only calls showContent instead of reloading. Refresh and retry go through listener classes that
 * are given this fragment.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.watched;

import android.content.Context;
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

import watchedstate.WatchedState;

import watchedadapter.WatchedAdapter;

import watchedlisteners.WatchedRefreshListener;
import watchedlisteners.WatchedRetryClickListener;

import watchedtasks.WatchedFirstPageTask;
import watchedtasks.WatchedPageTask;

import ui.DisplayDimens;
import ui.SnackbarUtils;

import scroll.EndlessScrollListener;

/**
 * Fragments with watched page
 */
public class WatchedFragment extends Fragment {

    /** drawerActivity */
    public DrawerActivity activity;

    /** Fragments state */
    public WatchedState state = new WatchedState();

    /** If view was destroyed */
    public Boolean viewDestroyed = false;

    public Toolbar toolbar;
    public d.a_2 actionBar;

    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shown until showContent swaps it for swipeRefreshLayout. It gets its own refresh listener,
     * so a pull on either layout is handled.
     */
    public SwipeRefreshLayout hiddenSwipeRefreshLayout;

    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    public WatchedAdapter adapter;
    public EndlessScrollListener scrollListener;

    /**
     * Store the drawer activity
     * @param context application context
     */
    @Override
    public void I(Context context) {
        super.I(context);
        // get() is called at once, so the field keeps the DrawerActivity itself rather than the
        // WeakReference.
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
        // Kept in state, which outlives view rebuilds. watchedSrc is the first argument of every
        // page task and the analytics parameter.
        state.watchedSrc = u.getString("watchedSrc");
    }

    @Override
    public View L(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HashMap<String, String> params = new HashMap<>();
        params.put("watchedSrc", state.watchedSrc);
        AppServices.getAnaliticService().logEvent("watched", params);
        AppServices.getCrashlyticsService().log("Watched: view created - " + state.watchedSrc);

        View view;
        Integer themeMode = AppServices.getThemesService().themePrefs.getMode();
        // The null test must come first, because comparing a null Integer with 0 would unbox it
        // and throw NullPointerException. Only 0 picks the light layout; null, 1 and any other
        // value, such as 2, get the dark one.
        if (themeMode == null) {
            view = inflater.inflate(R.layout.fragment_watched_main_theme_dark, container, false);
        } else if (themeMode == 0) {
            view = inflater.inflate(R.layout.fragment_watched_main_theme_light, container, false);

        } else if (themeMode == 1) {
            view = inflater.inflate(R.layout.fragment_watched_main_theme_dark, container, false);

        } else {
            view = inflater.inflate(R.layout.fragment_watched_main_theme_dark, container, false);
        }
        return view;
    }

    @Override
    public void N() {
        viewDestroyed = true;
        if (adapter != null) {
            // Saved before adapter is set to null below, so Y can hand the same items to the new
            // adapter.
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

        // Only the home id is consumed; any other item returns false.
        switch (id) {
            case android.R.id.home:
                AppServices.getSwitchFragmentServiceNew().goBack();
                return true;
        }
        return false;
    }

    @Override
    public void W() {
        T = true;
        String userNameNormalized;
        userNameNormalized = state.userName;
        // A null userName is concatenated as the word null after the colon.
        activity.setTitle(activity.getResources().getString(R.string.i18n_watched_title) + ": " + userNameNormalized);
        activity.P();
    }

    @Override
    public void Y(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.act_watched_toolbar);

        activity.G(toolbar);
        actionBar = activity.F();
        if (actionBar != null) {
            actionBar.m(true);
            actionBar.n();
        }

        swipeRefreshLayout = view.findViewById(R.id.act_watched_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new WatchedRefreshListener(this));

        Integer swipeRefreshValue = DisplayDimens.swipeRefreshValue;
        // shared helper: receives the preceding swipe layout and returns the view with the given id
        hiddenSwipeRefreshLayout = (SwipeRefreshLayout) androidx.activity.result.a_2.f(swipeRefreshValue,
                swipeRefreshLayout, view, R.id.act_watched_swipeRefreshLayout_not_works);
        hiddenSwipeRefreshLayout.setOnRefreshListener(new WatchedRefreshListener(this));

        // The cast assumes the id names a ProgressBar; any other view type throws
        // ClassCastException.
        progressBar = (ProgressBar) androidx.activity.result.a_2.f(swipeRefreshValue,
                hiddenSwipeRefreshLayout, view, R.id.act_watched_progress_hide_swipe);

        recyclerView = view.findViewById(R.id.act_watched_my_recycler_view);

        layoutManager = new StaggeredGridLayoutManager(3);
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Sends the page number from before the increment. With state.page at 3, this
                // requests page 3 and leaves 4 for the next trigger; the counter moves on as soon
                // as execute returns.
                new WatchedPageTask(WatchedFragment.this).execute(state.watchedSrc, String.valueOf(state.page));
                state.page++;
            }
        };
        recyclerView.h(scrollListener);

        recyclerView.setLayoutManager(layoutManager);

        // On a rebuild, state.items is the list saved in N, so the earlier rows reappear without
        // running a page task.
        adapter = new WatchedAdapter(state.items, activity);
        adapter.setHasStableIds(true);

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        // viewDestroyed is never reset, so after the first N every later Y takes the showContent
        // path.
        if (viewDestroyed) {
            showContent();
        } else {
            loadFirstPage();
        }
    }

    /**
     * load first page
     */
    public void loadFirstPage() {
        scrollListener.reset();
        state.page = WatchedState.FIRST_PAGE;
        // The old list is replaced, not cleared, and the first-page task gets only the source,
        // with no page number.
        state.items = new ArrayList<>();

        new WatchedFirstPageTask(this).execute(state.watchedSrc);
    }

    public void showErrorSnackbar() {
        // toolbar is null after N, so an error reported once the view is gone shows nothing. The
        // snackbar stays until dismissed, and its action hands retry to WatchedRetryClickListener.
        if (toolbar != null) {
            Snackbar snackbar = Snackbar
                    .make(toolbar
                            ,activity.getApplicationContext().getResources().getString(R.string.i18n_snake_some_error)
                            ,Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(activity.getApplicationContext().getResources().getString(R.string.i18n_snake_action_renew), new WatchedRetryClickListener(this));
            if (activity != null) {
                SnackbarUtils.show(activity, snackbar);
                snackbar.k();
            }
        }
    }

    public void showContent() {
        // All three views are null after N, so this may only run between Y and N.
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        hiddenSwipeRefreshLayout.setVisibility(View.GONE);
    }
}
