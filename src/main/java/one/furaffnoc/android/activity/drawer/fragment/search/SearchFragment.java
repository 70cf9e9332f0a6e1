/*
 * Runs a text search inside the drawer activity and shows the results in a RecyclerView, switching
 * among four panels: a no-query view, a progress layout, a results list and an empty-results view.
 * The query comes from the "query" argument or from the toolbar SearchView, whose listener wraps
 * this fragment. performSearch resets paging and results and starts a DordeTorTask. SearchState
 * outlives the view: onDestroyView copies the adapter's items into it and sets hasLoaded, so a
 * rebuilt view shows the saved state instead of searching again. onDone, the CompletionCallback
 * hook, reapplies the swipe setting.
 */
package one.furaffnoc.android.activity.drawer.fragment.search;

import app.ui.grid.GridSpanTracker;

import app.callback.CompletionCallback;

import app.theme.ThemeIconResolver;

import app.ui.listeners.FragmentHolder;

import app.swipe.SwipeCallback;

import drawer.adapter.DrawerListAdapter;

import listeners.WeakTargetHolder;

import tasks.DordeTorTask;

import state.SearchState;

import billing.BillingReceiver;

import app.clicks.ClickHandler;

import core.AppServices;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

import org.jetbrains.annotations.NotNull;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;

import analytics.AnalyticsLogger;

public class SearchFragment extends Fragment implements CompletionCallback {

    // initialize drawer activity as null
    public DrawerActivity drawerActivity = null;
    // initialize toolbar as null
    public Toolbar toolbar = null;
    public ActionBarDrawerToggle drawerToggle = null;
    public SwipeRefreshLayout resultsRefreshLayout;
    public SwipeRefreshLayout emptyRefreshLayout;
    public ScrollView noQueryView;
    public LinearLayoutCompat progressLayout;
    public RecyclerView resultsList;
    public RecyclerView.LayoutManager layoutManager;
    public DrawerListAdapter resultsAdapter;
    /**
     * Final and created in the constructor, so the query, page and results survive each view being
     * destroyed and rebuilt.
     */
    public final SearchState searchState;
    public ThemeIconResolver layoutProvider;
    public GridSpanTracker scrollListener;
    private ItemTouchHelper itemTouchHelper;
    /**
     * false until the first onDestroyView; after that, onViewCreated restores the saved panel
     * instead of starting a search.
     */
    public Boolean hasLoaded;
    public BillingReceiver subscriptionReceiver;

    public SearchFragment() {
        searchState = new SearchState();
        // Starts with an empty list, so the first adapter and the size check in onViewCreated have
        // a list to read.
        searchState.results = new ArrayList<>();
        hasLoaded = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A non-null query argument makes onViewCreated start a search and makes
            // onCreateOptionsMenu pre-fill the SearchView.
            if (bundle.getString("query") != null) {
                searchState.query = bundle.getString("query");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, MenuInflater inflater) {

        if (AppServices.themesService == null) {
            throw new UninitializedPropertyAccessException("lateinit property themesService has not been initialized");
        }
        // Theme index 0 selects search_menu_d and any other index selects search_menu;
        // onCreateView applies the same test to pick the layout.
        boolean isDarkMode = AppServices.themesService.preferences.getThemeIndex() == 0;
        inflater.inflate(isDarkMode ? R.menu.search_menu_d : R.menu.search_menu, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search_menu_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Integer.MAX_VALUE lets the expanded SearchView use the full width of the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        if (searchState.query != null) {
            // Expands the view so the saved query is visible. setQuery with submit false fires no
            // search, and clearFocus keeps the keyboard closed.
            searchMenuItem.expandActionView();
            searchView.setQuery(searchState.query, false);
            searchView.clearFocus();
        }

        // Attached after setQuery, so restoring the saved text does not reach the listener.
        searchView.setOnQueryTextListener(new WeakTargetHolder(this));
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (AppServices.analiticService != null) {
            AnalyticsLogger.logEvent(AppServices.analiticService, "search");
        } else {
            throw new UninitializedPropertyAccessException("lateinit property analiticService has not been initialized");
        }
        if (AppServices.crashlyticsService == null) {
            throw new UninitializedPropertyAccessException("lateinit property crashlyticsService has not been initialized");
        }
        Logger.logMessage("Search: view created");

        if (AppServices.themesService == null) {
            throw new UninitializedPropertyAccessException("lateinit property themesService has not been initialized");
        }
        boolean isDarkMode = AppServices.themesService.preferences.getThemeIndex() == 0;

        return inflater.inflate(isDarkMode ? R.layout.d_search_fragment : R.layout.search_fragment, container, false);
    }


    @Override
    public void onDestroyView() {
        // Records that a view existed, so the next onViewCreated restores the saved state instead
        // of searching.
        hasLoaded = true;
        if (resultsAdapter != null) {
            // Copies the adapter's current list into the state that outlives the view.
            searchState.results = resultsAdapter.items;
        }

        // remove toolbar
        drawerActivity.setSupportActionBar(null);
        toolbar = null;

        // Unlike the purchase screen, there is no null check here, so drawerActivity and its
        // drawer layout must still be set when the view is destroyed.
        drawerActivity.drawerLayout.removeDrawerListener(drawerToggle);
        drawerToggle = null;
        // Releases every reference bound to the view, while searchState and hasLoaded stay on the
        // fragment.
        layoutProvider = null;
        resultsRefreshLayout = null;
        emptyRefreshLayout = null;
        noQueryView = null;
        progressLayout = null;
        resultsList = null;
        layoutManager = null;
        resultsAdapter = null;
        scrollListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        drawerActivity = null;
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Clear only switches to the no-query panel; searchState keeps its query and results.
        if (itemId == R.id.search_menu_clear) {
            resultsRefreshLayout.setVisibility(View.GONE);
            emptyRefreshLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            noQueryView.setVisibility(View.VISIBLE);
            return true;
        } else if (itemId == R.id.search_menu_advanced) {
            // launch advanced search
            if (AppServices.switchFragmentServiceNew == null) {
                throw new UninitializedPropertyAccessException("lateinit property switchFragmentServiceNew has not been initialized");
            }
            NavController navController = AppServices.switchFragmentServiceNew.navigationController;
            NavDestination currentFragmentDestination = navController.getCurrentDestination();
            // Navigates only when the current destination is not already advanced search, so
            // repeated taps do not stack copies.
            if (currentFragmentDestination == null || !Objects.equals(currentFragmentDestination.getId(), R.id.dest_search_prefered)) {
                navController.navigate(R.id.action_global_search_prefered, new Bundle());
            }
            return true;
        }
        // Returning false lets the activity or other fragments handle items this fragment does not
        // know.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (drawerActivity != null) {
            // Mirrors onResume, which registers the receiver only when drawerActivity is set.
            LocalBroadcastManager.getInstance(drawerActivity).unregisterReceiver(subscriptionReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on each resume so that the activity builds this fragment's menu through
        // onCreateOptionsMenu.
        setHasOptionsMenu(true);
        // A new receiver for every resume, so onPause unregisters the same instance that was
        // registered here.
        subscriptionReceiver = new BillingReceiver(this);

        if (drawerActivity != null) {
            LocalBroadcastManager.getInstance(drawerActivity).registerReceiver(subscriptionReceiver,
                    new IntentFilter("one.furaffnoc.android.service.BillingManageSlideReceiver"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // drawerActivity is set by onAttach, which runs before onStart.
        drawerActivity.setTitle(drawerActivity.getResources().getString(R.string.title_search));
        drawerActivity.navigationView.setCheckedItem(R.id.nav_search);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // remember to set the toolbar in the parent activity to the new toolbar
        toolbar = view.findViewById(R.id.drawertoolbar);
        drawerActivity.setSupportActionBar(toolbar);
        // add drawer toggle
        drawerToggle = new ActionBarDrawerToggle(drawerActivity, drawerActivity.drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Adds the toggle as a drawer listener before syncState, so the icon follows drawer slides
        // and starts in the correct state.
        drawerActivity.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();


        // add a layout provider
        layoutProvider = new ThemeIconResolver(drawerActivity.getApplicationContext(), 0);


        resultsRefreshLayout = view.findViewById(R.id.search_fragment_results_list_layout);
        // Both refresh layouts get a FragmentHolder that wraps this fragment, so a pull on either
        // one reaches the same handler.
        resultsRefreshLayout.setOnRefreshListener(new FragmentHolder(this));
        resultsRefreshLayout.setDistanceToTriggerSync(-1);

        emptyRefreshLayout = view.findViewById(R.id.empty_search_results_refresh_layout);
        emptyRefreshLayout.setOnRefreshListener(new FragmentHolder(this));
        emptyRefreshLayout.setDistanceToTriggerSync(-1);

        noQueryView = view.findViewById(R.id.no_search_query_view);
        progressLayout = view.findViewById(R.id.search_layout_progress);
        resultsList = view.findViewById(R.id.search_fragment_results_list);

        // The layout manager comes from the ThemeIconResolver created above with 0. Only a
        // LinearLayoutManager, which includes its GridLayoutManager subclass, gets the initial
        // prefetch count of 10.
        layoutManager = layoutProvider.createLayoutManager();
        layoutManager.setItemPrefetchEnabled(true);

        // number of items to prefetch when first coming on screen
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).setInitialPrefetchItemCount(10);
        }


        // Built with this fragment, the layout manager and the value 5. performSearch calls
        // resetState on it when a new query starts.
        scrollListener = new GridSpanTracker(this, layoutManager, 5);
        resultsList.addOnScrollListener(scrollListener);
        resultsList.setLayoutManager(layoutManager);


        // Built over the saved results list, so a rebuilt view shows those results right away.
        resultsAdapter = new DrawerListAdapter(searchState.results, drawerActivity, 4);
        resultsAdapter.setHasStableIds(false);

        resultsList.setAdapter(resultsAdapter);
        // Turns off item-change animations and keeps up to 10 off-screen item views cached.
        resultsList.setItemAnimator(null);
        resultsList.setItemViewCacheSize(10);
        // Applies the swipe setting now that the adapter and list both exist, because
        // SwipeCallback is built from the adapter.
        updateAdapterDisplay();

        // On a rebuild, no query shows the no-query panel, saved results show the list, and a
        // query with zero saved results shows the empty view. On first creation, a search runs
        // only if a query was passed in.
        if (hasLoaded) {
            if (searchState.query == null) {
                resultsRefreshLayout.setVisibility(View.GONE);
                emptyRefreshLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                noQueryView.setVisibility(View.VISIBLE);
            } else if (searchState.results.size() > 0) {
                showResults();
            } else {
                showEmptyState();
            }
        } else {
            if (searchState.query != null) {
                performSearch();
            }
        }

    }

    @Override
    public void onDone() {
        updateAdapterDisplay();
    }

    public void performSearch() {
        if (AppServices.analiticService != null) {
            AnalyticsLogger.logEvent(AppServices.analiticService, "search_submit_query");
        } else {
            throw new UninitializedPropertyAccessException("lateinit property analiticService has not been initialized");
        }
        // Paging restarts: the scroll tracker resets and the page goes back to 1 before the task
        // is built.
        scrollListener.resetState();
        searchState.page = 1;
        // Drops the previous results from the state before the progress panel is shown.
        searchState.results = new ArrayList<>();
        resultsRefreshLayout.setVisibility(View.GONE);
        emptyRefreshLayout.setVisibility(View.GONE);
        noQueryView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);

        DordeTorTask task = new DordeTorTask(this);
        // The task receives the page as a string first and the query second, for example "1" and
        // the typed text.
        task.execute(String.valueOf(searchState.page), searchState.query);
    }


    public void showErrorSnackbar() {
        // Anchored to the toolbar, so once the view is destroyed and toolbar is null, nothing is
        // shown.
        if (toolbar != null) {
            Snackbar snackbar = Snackbar.make(toolbar,
                    drawerActivity.getApplicationContext().getResources().getString(R.string.search_error_message),
                    Snackbar.LENGTH_INDEFINITE);
            // The retry action wraps this fragment in a ClickHandler.
            snackbar.setAction(drawerActivity.getApplicationContext().getResources().getString(R.string.search_fragment_retry),
                    new ClickHandler(this));
            if (drawerActivity != null) {
                kotlinx.coroutines.flow.internal.b_2.a(drawerActivity, snackbar);
                // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed or its action is
                // tapped.
                snackbar.show();
            }
        }
    }

    /**
     * Swiping on results is enabled only when explicit content is on. A new ItemTouchHelper is
     * created on every call, and the previous one is detached first.
     */
    public void updateAdapterDisplay() {
        SharedPreferencesServices preferencesServices = AppServices.sharedPreferencesServices;
        if (preferencesServices == null) {
            throw new UninitializedPropertyAccessException("lateinit property sharedPreferencesServices has not been initialized");
        }
        // Read fresh on every call, so a change to the explicit setting takes effect the next time
        // onDone runs or the view is rebuilt.
        Boolean hasPermission = preferencesServices.sessionStore.getExplicitContentEnabled();
        if (this.itemTouchHelper != null) {
            this.itemTouchHelper.attachToRecyclerView(null);
        }
        SwipeCallback swipeHandler = new SwipeCallback(resultsAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHandler);
        this.itemTouchHelper = itemTouchHelper;
        if (hasPermission) {
            itemTouchHelper.attachToRecyclerView(resultsList);
        } else {
            // Attaching to null leaves the new helper unbound, so swipes on the list do nothing.
            itemTouchHelper.attachToRecyclerView(null);
        }
    }


    /**
     * Each show method sets exactly one of the four panels to VISIBLE and the other three to GONE.
     */
    public void showResults() {
        noQueryView.setVisibility(View.GONE);
        emptyRefreshLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        resultsRefreshLayout.setVisibility(View.VISIBLE);
    }


    public void showEmptyState() {
        noQueryView.setVisibility(View.GONE);
        resultsRefreshLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        emptyRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        WeakReference<DrawerActivity> drawerActivityWeakReference = new WeakReference<>((DrawerActivity) getContext());
        // getContext() returns the context just passed in. A host that is not a DrawerActivity
        // fails the cast with ClassCastException.
        drawerActivity = drawerActivityWeakReference.get();
    }
}
