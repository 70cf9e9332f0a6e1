/*
 * Shows a user's favorites in a swipe-refreshable list inside the drawer activity, loads them with
 * FavoritesLoadTask, and keeps them in FavoritesState so they survive the view being rebuilt. The
 * lifecycle sets the order of calls. onAttach caches the activity and theme service, and onCreate
 * registers the billing receiver and reads the userName argument. onViewCreated builds the list,
 * then either shows the kept items or starts a load. onDestroyView copies the adapter's items back
 * into state and sets dataLoaded, and onDetach unregisters the receiver.
 */
package one.furaffnoc.android.activity.drawer.fragment.favorites;

import com.google.android.material.snackbar.Snackbar;

import app.ui.grid.GridSpanTracker;

import app.callback.CompletionCallback;

import app.clicks.ClickHandler;

import app.favorites.FavoritesLoadTask;

import app.swipe.SwipeCallback;

import app.ui.listeners.FragmentHolder;

import drawer.adapter.DrawerListAdapter;

import layouts.ListLayoutConfig;

import androidx.appcompat.app.ActionBar;

import themes.ThemeService;

import state.FavoritesState;

import billing.BillingReceiver;

import navigation.NavigationHelper;

import core.AppServices;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavDestination;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import kotlinx.coroutines.internal.n_2;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;

import checks.Preconditions;

public class FavoritesFragment extends Fragment implements CompletionCallback {
    /**
     * Outlives the view: items and userName stay here from onDestroyView until the next
     * onViewCreated.
     */
    public final FavoritesState state = new FavoritesState(0);
    public BillingReceiver receiver;
    public DrawerActivity drawerActivity;
    public ThemeService themeService;
    public Toolbar toolbar;
    public ActionBar actionBar;
    public ListLayoutConfig layoutHelper;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    public SwipeRefreshLayout emptyRefreshLayout;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public DrawerListAdapter adapter;
    public GridSpanTracker scrollListener;
    private ItemTouchHelper swipeTouchHelper;
    /**
     * Set true in onDestroyView so that a rebuilt view shows the kept items instead of reloading;
     * nothing in this class sets it back to false.
     */
    public Boolean dataLoaded = false;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);

        // The WeakReference is read at once, so drawerActivity holds a strong reference until
        // onDetach clears it; the cast throws ClassCastException if the host is not a
        // DrawerActivity.
        this.drawerActivity = new WeakReference<>((DrawerActivity) getActivity()).get();
        final ThemeService themesService = AppServices.themesService;
        // A missing service ends in an exception: throwUninitialized gets the field name, and the
        // throw null after it raises NullPointerException should that call return, so the method
        // never goes on with a null service.
        if (themesService == null) {
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
        this.themeService = themesService;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        setHasOptionsMenu(true);

        this.receiver = new BillingReceiver(this);

        // Registered only when a DrawerActivity is attached; onDetach unregisters under the same
        // check, so registration and removal stay paired.
        if (this.drawerActivity != null) {
            LocalBroadcastManager.getInstance(this.drawerActivity).registerReceiver(this.receiver, new IntentFilter("one.furaffnoc.android.service.BillingManageSlideReceiver"));
        }
        final Bundle arguments = getArguments();
        // The fragment must be created with an arguments bundle, since getArguments is read
        // without a check; userName must be present because loadFavorites calls toLowerCase on it.
        this.state.userName = arguments.getString("userName");
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        // Theme index 0 picks one menu resource and any other index picks the other; onCreateView
        // chooses its layout the same way.
        inflater.inflate(this.themeService.preferences.getThemeIndex().intValue() == 0 ? 2131623942 : 2131623941, menu);
    }

    @Nullable
    @Override
    public final View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final HashMap<String, String> itemParams = new HashMap<>();
        itemParams.put("userName", this.state.userName);
        final AnalyticsService analiticService = AppServices.analiticService;
        if (analiticService == null) {
            Preconditions.throwUninitialized("analiticService");
            throw null;
        }
        analiticService.logEvent("favorites", itemParams);

        // Only the presence of crashlyticsService is checked; the message itself goes through the
        // static Logger.
        if (AppServices.crashlyticsService == null) {
            Preconditions.throwUninitialized("crashlyticsService");
            throw null;
        }
        Logger.logMessage("Favorites: view created - " + this.state.userName);

        return inflater.inflate(this.themeService.preferences.getThemeIndex().intValue() == 0 ? 2131492951 : 2131492950, container, false);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        final int id = item.getItemId();
        boolean isHandled;
        // For this item, navigation runs unless the current destination has the checked id; a null
        // destination still navigates, and the item counts as handled either way.
        if (id == 2131296680) {
            final NavigationHelper switchFragmentService = AppServices.switchFragmentServiceNew;
            if (switchFragmentService == null) {
                Preconditions.throwUninitialized("switchFragmentServiceNew");
                throw null;
            }
            final androidx.navigation.NavController navController = switchFragmentService.navigationController;
            final NavDestination currentDest = navController.getCurrentDestination();
            if (currentDest == null || !Integer.valueOf(currentDest.getId()).equals(2131297134)) {
                final Bundle args = new Bundle();
                navController.navigate(2131296699, args);
            }
            isHandled = true;
        } else if (id == android.R.id.home) {
            final NavigationHelper switchFragmentService = AppServices.switchFragmentServiceNew;
            if (switchFragmentService == null) {
                Preconditions.throwUninitialized("switchFragmentServiceNew");
                throw null;
            }
            switchFragmentService.popBackStack();
            isHandled = true;
        } else {
            isHandled = false;
        }

        // Other items return false so the host can still handle them.
        return isHandled;
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        this.toolbar = view.findViewById(2131296332);
        // Needs drawerActivity set by onAttach; the toolbar serves as the activity's action bar
        // until onDestroyView passes null.
        this.drawerActivity.setSupportActionBar(this.toolbar);

        this.actionBar = this.drawerActivity.getSupportActionBar();
        if (this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.show();
        }

        this.layoutHelper = new ListLayoutConfig(this.drawerActivity.getApplicationContext(), 1);
        this.refreshLayout = view.findViewById(2131296330);
        // Both refresh layouts get a listener built on this fragment; the empty-state one is
        // hidden once showContent runs.
        this.refreshLayout.setOnRefreshListener(new FragmentHolder(this));
        this.refreshLayout.setDistanceToTriggerSync(-1);
        this.emptyRefreshLayout = view.findViewById(2131296331);
        this.emptyRefreshLayout.setOnRefreshListener(new FragmentHolder(this));
        this.emptyRefreshLayout.setDistanceToTriggerSync(-1);
        this.progressBar = view.findViewById(2131296328);
        this.recyclerView = view.findViewById(2131296326);

        this.layoutManager = this.layoutHelper.createLayoutManager();
        this.layoutManager.setItemPrefetchEnabled(true);
        // Only LinearLayoutManager (and GridLayoutManager, which extends it) offers an initial
        // prefetch count; other managers keep their default.
        if (this.layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) this.layoutManager).setInitialPrefetchItemCount(10);
        }
        // The scroll tracker must exist before any load, because loadFavorites resets it first.
        this.scrollListener = new GridSpanTracker(this, this.layoutManager, 1);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.recyclerView.setLayoutManager(this.layoutManager);

        // The adapter is given state.items, which holds the kept list when dataLoaded is true.
        this.adapter = new DrawerListAdapter(this.state.items, this.drawerActivity, 1);
        this.adapter.setHasStableIds(false);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setItemViewCacheSize(10);

        // Runs after the adapter is set, because the swipe callback is built on it.
        this.updateRefreshing();

        // On the first view the items are loaded from scratch; on later views the kept items are
        // already in the adapter, so only the visibility switch is needed.
        if (this.dataLoaded) {
            this.showContent();
        } else {
            this.loadFavorites();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The title is the resource string followed by ": " and the user name.
        this.drawerActivity.setTitle(this.drawerActivity.getResources().getString(2131951768) + ": " + this.state.userName);
        this.drawerActivity.selectDefaultMenuItem();
    }

    /**
     * Rebuilds the swipe handler. The previous ItemTouchHelper is detached, and a new one on the
     * current adapter is attached only while the session store's explicit-content flag is on;
     * otherwise it stays detached.
     */
    public final void updateRefreshing() {
        final SharedPreferencesServices sharedPreferencesServices = AppServices.sharedPreferencesServices;
        if (sharedPreferencesServices == null) {
            Preconditions.throwUninitialized("sharedPreferencesServices");
            throw null;
        }
        final boolean swipeEnabled = sharedPreferencesServices.sessionStore.getExplicitContentEnabled();

        // Detaching the old helper first leaves at most one of this fragment's helpers on the list
        // after repeated onDone calls.
        if (this.swipeTouchHelper != null) {
            this.swipeTouchHelper.attachToRecyclerView(null);
        }
        final SwipeCallback callback = new SwipeCallback(this.adapter);
        final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        this.swipeTouchHelper = touchHelper;
        if (swipeEnabled) {
            touchHelper.attachToRecyclerView(this.recyclerView);
        } else {
            touchHelper.attachToRecyclerView(null);
        }
    }

    @Override
    public final void onDestroyView() {
        // Set even if a load never finished, so the next onViewCreated shows whatever the adapter
        // held.
        this.dataLoaded = true;
        if (this.adapter != null) {
            // Moves the adapter's list reference back into state before the adapter is dropped, so
            // the items outlive the view.
            this.state.items = this.adapter.items;
        }
        // Clearing the view references keeps the destroyed view from being retained while the
        // fragment itself lives on.
        this.drawerActivity.setSupportActionBar(null);
        this.toolbar = null;
        this.layoutHelper = null;
        this.actionBar = null;
        this.progressBar = null;
        this.refreshLayout = null;
        this.emptyRefreshLayout = null;
        this.recyclerView = null;
        this.layoutManager = null;
        this.adapter = null;
        this.scrollListener = null;
        this.swipeTouchHelper = null;

        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        // Mirrors the registration in onCreate and is skipped under the same condition.
        if (this.drawerActivity != null) {
            LocalBroadcastManager.getInstance(this.drawerActivity).unregisterReceiver(this.receiver);
        }
        this.drawerActivity = null;

        super.onDetach();
    }

    @Override
    public final void onDone() {
        this.updateRefreshing();
    }

    public final void loadFavorites() {
        // Needs a live view, because scrollListener is null after onDestroyView. Paging is cleared
        // (nextPage null) and state gets a fresh list before the task starts.
        this.scrollListener.resetState();

        this.state.nextPage = null;
        this.state.items = new ArrayList<>();

        final FavoritesLoadTask favoritesLoadTask = new FavoritesLoadTask(this, 1);
        // Lowercasing with Locale.ROOT keeps the result independent of the device language, and
        // trim drops outer spaces, so " Alice " becomes "alice".
        favoritesLoadTask.execute(this.state.userName.toLowerCase(Locale.ROOT).trim());
    }

    public final void showContent() {
        // Shows the list and hides both the spinner and the empty-state layout.
        this.progressBar.setVisibility(View.GONE);
        this.refreshLayout.setVisibility(View.VISIBLE);
        this.emptyRefreshLayout.setVisibility(View.GONE);
    }

    public final void showSnackbar() {
        // Shown only while the view exists. -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays
        // until it is dismissed or its action, handled by ClickHandler, is used.
        if (this.toolbar != null) {
            final Snackbar layoutSnack = Snackbar.make(toolbar,
                    this.drawerActivity.getApplicationContext().getResources().getString(2131951878),
                    -2);
            layoutSnack.setAction(this.drawerActivity.getApplicationContext().getResources().getString(2131951876),
                new ClickHandler(this)
            );
            if (this.drawerActivity != null) {
                kotlinx.coroutines.flow.internal.b_2.a(this.drawerActivity, layoutSnack);
                layoutSnack.show();
            }
        }
    }
}
