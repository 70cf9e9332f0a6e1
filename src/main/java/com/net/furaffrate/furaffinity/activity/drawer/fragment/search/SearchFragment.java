/*
 * Runs a paged search screen in the drawer, with query, page and result list kept in a SearchState
 * that outlives the view. J takes an optional "query" argument, K restores it into a themed search
 * menu, and Y wires the toolbar, drawer toggle, refresh layouts, RecyclerView, endless scrolling
 * and adapter. Y then either restores the earlier screen, when N has set wasStopped, or starts a
 * search for the argument query. Four panels share the screen (results, empty, help and progress),
 * and each show path makes exactly one of them visible. A BillingReceiver is registered in U and
 * unregistered in S.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.search;

import adapter.SearchAdapter;

import analytics.AnalyticsHelper;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.n_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppServices;

import billing.BillingReceiver;

import com.google.android.material.snackbar.Snackbar;
import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import j1.i_2;
import j1.r_2;
import j1.x;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import layoutmanager.LayoutManagerProvider;

import listeners.RefreshListener;
import listeners.RenewListener;
import listeners.SearchQueryListener;

import navigation.SwitchFragmentService;

import screens.PopularScreen;

import scroll.EndlessScrollListener;

import services.CrashReporter;

import state.SearchState;

import swipe.SwipeActionCallback;

import tasks.LoadMoreTask;
import tasks.SearchTask;

import ui.DisplayDimens;
import ui.SnackbarUtils;

public class SearchFragment extends Fragment implements PopularScreen {

    public Toolbar toolbar;
    public d.c drawerToggle;
    public LayoutManagerProvider layoutManagerProvider;

    public SwipeRefreshLayout swipeRefreshLayout;
    public SwipeRefreshLayout nothingSwipeRefreshLayout;
    public ScrollView helpLayout;
    public LinearLayoutCompat progressLayout;
    public RecyclerView recyclerView;
    public RecyclerView.m layoutManager;

    public SearchAdapter adapter;
    public EndlessScrollListener endlessScrollListener;

    /**
     * Only view fields are nulled in N, so this state carries the query, page and results across
     * view rebuilds.
     */
    public SearchState searchState = new SearchState();

    /**
     * Set to true in N and never reset in this code, so after the first teardown Y always takes
     * the restore branch.
     */
    public Boolean wasStopped = false;

    public DrawerActivity drawerActivity;
    public BillingReceiver billingReceiver;

    @Override
    public void I(Context context) {
        super.I(context);
        this.drawerActivity = new WeakReference<>(((DrawerActivity) u())).get();
    }

    @Override
    public void J(Bundle savedInstanceState) {
        super.J(savedInstanceState);

        // A missing bundle or a missing "query" key leaves searchState.query null, which Y and K
        // treat as no search.
        Bundle arguments = this.u;
        if (arguments != null && ((arguments.getString("query") != null))) {
            String query = arguments.getString("query");
            searchState.query = query;
        }
    }

    @Override
    public void K(Menu menu, MenuInflater menuInflater) {
        // Only theme value 0 picks the light menu; null or any other value keeps the dark one.
        Integer theme = AppServices.themesService.themeStore.currentTheme();
        int menuLayoutResId = R.menu.search_menu_theme_dark;
        if (theme != null && theme == 0) {
            menuLayoutResId = R.menu.search_menu_theme_light;
        }

        menuInflater.inflate(menuLayoutResId, menu);

        MenuItem menuSearchItem = menu.findItem(R.id.action_search_search);
        SearchView searchView = (SearchView) menuSearchItem.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // With a stored query, the search action is expanded and filled with it, so the menu
        // matches the shown results.
        if (searchState.query != null) {
            menuSearchItem.expandActionView();
            searchView.r(searchState.query);
            searchView.clearFocus();
        }

        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    @Override
    public View L(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsHelper.trackScreen(AppServices.analyticsService, "search");
        CrashReporter.log("Search: view created");

        // The same theme rule as the menu applies: 0 gives the light layout and anything else the
        // dark one.
        Integer theme = AppServices.themesService.themeStore.currentTheme();
        int layoutResId = R.layout.fragment_search_main_theme_dark;
        if (theme != null && theme == 0) {
            layoutResId = R.layout.fragment_search_main_theme_light;
        }
        View view = inflater.inflate(layoutResId, container, false);

        return view;
    }

    @Override
    public void N() {
        wasStopped = true;
        if (adapter != null) {
            // The adapter's current list is saved so that Y can hand it to the next SearchAdapter,
            // including pages added by scrolling.
            searchState.results = adapter.items;
        }

        // This mirrors Y's setup on the same activity: G now gets null instead of the toolbar, and
        // the toggle that Y passed to a() is passed to s() here.
        drawerActivity.G(null);
        toolbar = null;
        drawerActivity.drawerLayout.s(drawerToggle);
        drawerToggle = null;

        layoutManagerProvider = null;

        swipeRefreshLayout = null;
        nothingSwipeRefreshLayout = null;
        helpLayout = null;
        progressLayout = null;
        recyclerView = null;
        layoutManager = null;
        adapter = null;

        endlessScrollListener = null;

        this.T = true;
    }

    @Override
    public void O() {
        this.drawerActivity = null;

        this.T = true;
    }

    @Override
    public boolean R(final MenuItem item) {
        switch (item.getItemId()) {
            // Help is shown by hiding the other three panels, the same rule Y uses when restoring
            // with no query.
            case R.id.action_search_help:
                swipeRefreshLayout.setVisibility(View.GONE);
                nothingSwipeRefreshLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                helpLayout.setVisibility(View.VISIBLE);
                return true;
            case R.id.action_search_settings:
                SwitchFragmentService switchFragmentService = AppServices.switchFragmentService;
                r_2 currentDestination = ((i_2) switchFragmentService.navController).f();
                // Navigate only if the search preferences screen is not already shown
                if (currentDestination == null || currentDestination.v != R.id.navigation_search_preferences) {
                    Bundle bundle = new Bundle();
                    // The navigation uses an empty bundle and options from the shared builder.
                    x navOptions = SwitchFragmentService.navOptionsBuilder().a();
                    ((i_2) switchFragmentService.navController).i(R.id.action_global_search_preferences, bundle, navOptions);
                }
                return true;
        }

        // Items not handled above return false.
        return false;
    }

    @Override
    public void Y(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.act_search_toolbar);
        drawerActivity.G(toolbar);
        drawerToggle = new d.c(this.drawerActivity, drawerActivity.drawerLayout, toolbar);
        drawerActivity.drawerLayout.a(drawerToggle);
        drawerToggle.f();

        layoutManagerProvider = new LayoutManagerProvider(drawerActivity.getApplicationContext(), 0);

        swipeRefreshLayout = view.findViewById(R.id.act_search_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        Integer refreshOffset = DisplayDimens.refreshOffset;
        nothingSwipeRefreshLayout = (SwipeRefreshLayout) androidx.activity.result.a_2.f(refreshOffset, swipeRefreshLayout, view,
                R.id.act_search_swipeRefreshLayout_nothing);
        nothingSwipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        helpLayout = (ScrollView) androidx.activity.result.a_2.f(refreshOffset, nothingSwipeRefreshLayout, view,
                R.id.act_search_help_layout);

        progressLayout = view.findViewById(R.id.act_search_progress_layout);

        recyclerView = view.findViewById(R.id.act_search_my_recycler_view);

        layoutManager = layoutManagerProvider.createLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).C = 10;
        }

        // The page is incremented before the task runs, so after the first page the next request
        // asks for FIRST_PAGE + 1, sent as a string with the current query.
        endlessScrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                searchState.page++;
                new LoadMoreTask(SearchFragment.this).execute(String.valueOf(searchState.page), searchState.query);
            }
        };
        recyclerView.h(endlessScrollListener);

        recyclerView.setLayoutManager(layoutManager);

        // The adapter wraps searchState.results, which after a teardown is the list saved in N.
        adapter = new SearchAdapter(searchState.results, drawerActivity);
        adapter.setLoading(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        recyclerView.setItemViewCacheSize(10);

        // This must follow the adapter creation, because the swipe callback is built around the
        // current adapter.
        attachSwipeHelper();

        // For example, coming back after a search that found nothing shows the empty panel without
        // querying again; with no query the help panel appears, and with saved results the list
        // does.
        if (wasStopped) {
            if (searchState.query == null) {
                swipeRefreshLayout.setVisibility(View.GONE);
                nothingSwipeRefreshLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                helpLayout.setVisibility(View.VISIBLE);
            } else if (searchState.results.size() > 0) {
                this.showResults();
            } else {
                this.showEmptyState();
            }
        } else {
            // On a first view, only a query passed in the arguments starts a search.
            if (searchState.query != null) {
                submitSearch();
            }
        }
    }

    @Override
    public void U() {
        this.T = true;

        j0();

        // A new receiver is made on each call, and S unregisters that same instance; both calls
        // skip the broadcast manager when drawerActivity is null.
        this.billingReceiver = new BillingReceiver(this);
        if (drawerActivity != null) {
            h1.a_2.a(drawerActivity).b(this.billingReceiver, new IntentFilter("com.net.furaffrate.furaffinity.service.BillingManageSlideReceiver"));
        }
    }

    @Override
    public void S() {
        this.T = true;

        if (drawerActivity != null) {
            h1.a_2.a(drawerActivity).d(this.billingReceiver);
        }
    }

    @Override
    public void W() {
        this.T = true;

        // The title and the checked navigation item are set so the drawer reflects the search
        // screen.
        drawerActivity.setTitle(drawerActivity.getResources().getString(R.string.i18n_search));
        drawerActivity.navigationView.setCheckedItem(R.id.nav_search);
    }

    /**
     * Event after submiting query in view
     */
    public void submitSearch() {
        AnalyticsHelper.trackScreen(AppServices.analyticsService, "search_submit_query");
        // Resetting the scroll listener and the page makes a new query start paging from the first
        // page again, instead of continuing from the previous query's count.
        endlessScrollListener.reset();

        searchState.page = SearchState.FIRST_PAGE;
        // This needs the view fields set by Y, so it is valid only between Y and N.
        searchState.results = new ArrayList<>();

        swipeRefreshLayout.setVisibility(View.GONE);
        nothingSwipeRefreshLayout.setVisibility(View.GONE);
        helpLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        // The progress panel stays visible until the task's results switch panels.
        new SearchTask(this).execute(String.valueOf(searchState.page), searchState.query);
    }

    @Override
    public void refresh() {
        // Only the swipe helper is rebuilt, so a changed swipe preference takes effect; the
        // results are not reloaded.
        this.attachSwipeHelper();
    }

    /**
     * Method that show error message in snackbar view.
     */
    public void showErrorSnackbar() {
        // A null toolbar means no view exists, so no snackbar is built.
        if (toolbar != null) {
            String text = this.drawerActivity.getApplicationContext().getResources().getString(R.string.i18n_snake_some_error);
            // LENGTH_INDEFINITE keeps the message up until it is dismissed or the renew action
            // runs.
            final Snackbar snackbar = Snackbar.i(toolbar, text, Snackbar.LENGTH_INDEFINITE);

            text = this.drawerActivity.getApplicationContext().getResources().getString(R.string.i18n_snake_action_renew);
            snackbar.j(text, new RenewListener(this));

            if (this.drawerActivity != null) {
                SnackbarUtils.showSnackbar(drawerActivity, snackbar);
                snackbar.k();
            }
        }
    }

    /*
        UI
     */
    public void attachSwipeHelper() {
        Boolean isSwipeEnabled = AppServices.appPreferences.profilePreferences.isSwipeEnabled();

        // Each call builds a fresh callback and helper around the current adapter, reading the
        // swipe preference anew.
        SwipeActionCallback myCustomCallback = new SwipeActionCallback(adapter);

        n_2 actionItemTouchHelper = new n_2(myCustomCallback);

        // When swipe is enabled the helper is given recyclerView, otherwise null.
        if (isSwipeEnabled) {
            actionItemTouchHelper.i(recyclerView);
        } else {
            actionItemTouchHelper.i(null);
        }
    }

    /**
     * Show results submitted in UI
     */
    public void showResults() {
        helpLayout.setVisibility(View.GONE);
        nothingSwipeRefreshLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        // The results list is the last panel made visible, so it is the only one left shown.
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Show empty state in UI
     */
    public void showEmptyState() {
        helpLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        // The empty-state refresh layout is the last panel made visible, so it is the only one
        // left shown.
        nothingSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }
}
