/*
 * Shows a paged list of popular items in a RecyclerView, with a toolbar, a drawer toggle, two
 * pull-to-refresh areas and optional swipe handling. onAttach caches the activity and the theme
 * service. onCreate registers a local broadcast receiver, which onDetach removes. onViewCreated
 * builds the views and then either shows the kept items or calls loadPopularNotes.
 * loadPopularNotes reads rating, mode and page-size settings and passes them to PopularTask2 with
 * a PopularListCallback. popularState lives as long as the fragment and keeps the items across
 * view recreation, and a null toolbar marks a destroyed view for the snackbar methods.
 */
package one.furaffnoc.android.activity.drawer.fragment.popular;

import analytics.AnalyticsLogger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callback.CompletionCallback;

import checks.Preconditions;

import app.clicks.BaseIconProvider;
import app.clicks.ClickHandler;
import androidx.appcompat.app.ActionBarDrawerToggle;

import layouts.ListLayoutConfig;

import receivers.PopularCallbacks;

import app.ui.listeners.FragmentHolder;

import drawer.adapter.DrawerListAdapter;

import com.google.android.material.snackbar.Snackbar;

import navigation.NavigationHelper;

import billing.BillingReceiver;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.ui.grid.GridSpanTracker;

import core.AppServices;

import recycler.swipe.SwipeActionCallback;

import themes.ThemeService;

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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import one.furaffnoc.android.utils.api.task.popular.PopularListCallback;
import one.furaffnoc.android.utils.api.task.popular.PopularTask2;
import one.furaffnoc.android.utils.api.task.popular.PopularTaskParam;

import page.ItemPage;

public class PopularFragment extends Fragment implements CompletionCallback, PopularCallbacks {
    public BillingReceiver receiver;
    public DrawerActivity drawerActivity;
    public Toolbar toolbar;
    public ActionBarDrawerToggle drawerToggle;
    public ThemeService themesService;
    public SwipeRefreshLayout refreshLayout;
    public SwipeRefreshLayout emptyRefreshLayout;
    public RecyclerView recyclerView;
    public DrawerListAdapter popularAdapter;
    public ListLayoutConfig gridFactory;
    public RecyclerView.LayoutManager layoutManager;
    public GridSpanTracker scrollListener;
    public ProgressBar progressBar;
    /**
     * Kept so that the next loadSettings call can detach it before attaching a replacement.
     */
    private ItemTouchHelper swipeHelper;
    public final ItemPage popularState;
    /**
     * Set in onDestroyView and never reset; onViewCreated uses it to choose between showing kept
     * items and loading new ones.
     */
    public Boolean viewDestroyed = false;

    public PopularFragment() { 
        popularState = new ItemPage();
        // Starts empty, so the first adapter built on it shows no rows.
        popularState.items = new ArrayList<>();
    }

    @Override 
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // onAttach runs before onCreate, so drawerActivity is normally set here. The receiver
        // stays registered until onDetach, across any number of view recreations.
        receiver = new BillingReceiver(this);
        if (drawerActivity != null) {
            LocalBroadcastManager.getInstance(drawerActivity).registerReceiver(receiver,
                    new IntentFilter("one.furaffnoc.android.service.BillingManageSlideReceiver"));
        }
    }

    @Override 
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { 
        // themesService is cached in onAttach. Theme index 0 picks one menu resource and any other
        // index picks the other.
        inflater.inflate(
            themesService.preferences.getThemeIndex() == 0
                ? 2131623956
                : 2131623955,
            menu
        );
    }

    @Override 
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Preconditions.throwUninitialized("analiticService");
            throw null;
        }
        // Logged on every view creation, including recreation after onDestroyView.
        AnalyticsLogger.logEvent(analyticsService, "popular");
        if (AppServices.crashlyticsService == null) {
            Preconditions.throwUninitialized("crashlyticsService");
            throw null;
        }
        Logger.logMessage("Browse: view created");

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(
            themesService.preferences.getThemeIndex() == 0
                ? 2131492943
                : 2131492942,
            container,
            false
        );
    }

    @Override 
    public final void onDestroyView() {
        viewDestroyed = true;
        // Keep the loaded items so they can be shown again when the view is recreated
        DrawerListAdapter drawerListAdapter = this.popularAdapter;
        // If no adapter was built, popularState keeps whatever list it already held.
        if (drawerListAdapter != null) {
            this.popularState.items = drawerListAdapter.items;
        }
        // Releasing the action bar and removing the drawer listener drops the activity's links to
        // the old view. The nulled view fields are rebuilt in onViewCreated.
        this.drawerActivity.setSupportActionBar(null);
        this.toolbar = null;
        this.drawerActivity.drawerLayout.removeDrawerListener(this.drawerToggle);
        this.drawerToggle = null;
        this.gridFactory = null;
        this.progressBar = null;
        this.refreshLayout = null;
        this.emptyRefreshLayout = null;
        this.recyclerView = null;
        this.layoutManager = null;
        this.popularAdapter = null;
        this.scrollListener = null;
        super.onDestroyView();
    }

    @Override 
    public final void onDetach() {
        DrawerActivity drawerActivity = this.drawerActivity;
        if (drawerActivity != null) {
            // This matches the registration in onCreate, so the receiver lives from creation to
            // detach rather than with the view.
            LocalBroadcastManager.getInstance(drawerActivity).unregisterReceiver(this.receiver);
        }
        this.drawerActivity = null;
        // themesService is cleared together with the activity; onAttach sets both again.
        this.themesService = null;
        super.onDetach();
    }

    @Override 
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Navigates with an empty bundle unless the current destination has the id checked here,
        // so a tap while that screen is current does nothing. The item counts as handled either
        // way, and other items return false.
        if (item.getItemId() == 2131296717) {
            NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
            if (navigationHelper == null) {
                Preconditions.throwUninitialized("switchFragmentServiceNew");
                throw null;
            }
            NavController navController = navigationHelper.navigationController;
            NavDestination destination = navController.getCurrentDestination();
            if (destination == null || !Integer.valueOf(destination.getId()).equals(2131297127)) {
                navController.navigate(2131296692, new Bundle());
            }
            return true;
        }
        return false;
    }

    @Override 
    public final void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen sets the title and the drawer's checked
        // entry again.
        this.drawerActivity.setTitle(this.drawerActivity.getResources().getString(2131951842));
        this.drawerActivity.navigationView.setCheckedItem(2131297102);
    }

    @Override 
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.toolbar = view.findViewById(2131296315);
        this.progressBar = view.findViewById(2131296311);
        this.emptyRefreshLayout = view.findViewById(2131296313);
        this.refreshLayout = view.findViewById(2131296314);
        this.recyclerView = view.findViewById(2131296309);
        this.drawerActivity.setSupportActionBar(this.toolbar);
        this.drawerToggle = new ActionBarDrawerToggle(this.drawerActivity, this.drawerActivity.drawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerActivity.drawerLayout.addDrawerListener(this.drawerToggle);
        this.drawerToggle.syncState();
        // ListLayoutConfig builds the layout manager from the application context and the value 3.
        // Whatever manager type it returns is also given to the scroll listener.
        this.gridFactory = new ListLayoutConfig(this.drawerActivity.getApplicationContext(), 3);
        this.emptyRefreshLayout.setOnRefreshListener(new FragmentHolder(this));
        this.emptyRefreshLayout.setDistanceToTriggerSync(-1);
        this.refreshLayout.setOnRefreshListener(new FragmentHolder(this));
        this.refreshLayout.setDistanceToTriggerSync(-1);
        this.layoutManager = this.gridFactory.createLayoutManager();
        this.layoutManager.setItemPrefetchEnabled(true);
        RecyclerView.LayoutManager gridLayoutManager = this.layoutManager;
        // GridLayoutManager extends LinearLayoutManager, so this covers both. The count is how
        // many items are prefetched when this list is nested inside another scrolling list.
        if (gridLayoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)gridLayoutManager;
            linearLayoutManager.setInitialPrefetchItemCount(10);
        }
        this.scrollListener = new GridSpanTracker(this, gridLayoutManager, 4);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The adapter is built on popularState.items, which after a view recreation holds the list
        // saved in onDestroyView.
        this.popularAdapter = new DrawerListAdapter(this.popularState.items, this.drawerActivity, 3);
        this.popularAdapter.setHasStableIds(false);
        this.recyclerView.setAdapter(this.popularAdapter);
        this.recyclerView.setItemAnimator(null);
        // Keeps up to 10 off-screen item views ready for reuse before they go to the shared
        // recycled pool.
        this.recyclerView.setItemViewCacheSize(10);
        // loadSettings builds its swipe callback from popularAdapter and attaches it to
        // recyclerView, so it must run after both are set.
        this.loadSettings();
        // The view is being recreated: show the items kept in E() instead of reloading
        if (this.viewDestroyed.booleanValue()) {
            this.showContentState();
        } else {
            this.loadPopularNotes();
        }
    }

    @Override
    public final void onDone() { 
        // Reapplies the swipe setting on completion, so the helper matches the current preference
        // value.
        this.loadSettings();
    }

    public final void loadPopularNotes() {
        // Starts again from page 1 with an empty list. String.valueOf(total) below therefore sends
        // "1" as the page.
        this.scrollListener.resetState();
        this.popularState.total = 1;
        this.popularState.items = new ArrayList<>();
        ArrayList<String> ratingsList = new ArrayList<String>();
        // General depends only on its setting, while Mature and Adult also need an active account.
        // For example, an inactive account with all three settings on sends only ["General"].
        if (AppServices.get().settings.showGeneral()) {
            ratingsList.add("General");
        }
        if (AppServices.get().account.isActive() && AppServices.get().settings.showMature()) {
            ratingsList.add("Mature");
        }
        if (AppServices.get().account.isActive() && AppServices.get().settings.showAdult()) {
            ratingsList.add("Adult");
        }
        String string = AppServices.get().settings.getPopularMode();
        String string2 = String.valueOf(this.popularState.total);
        BaseIconProvider baseIconProvider = AppServices.get().settings;
        // The page-size value is read with a key taken from a string resource, with "50" passed as
        // the second argument.
        String string3 = baseIconProvider.getString(
            ((Context) baseIconProvider.context).getString(2131952073), 
            "50"
        );

        PopularTaskParam popularTaskParam = new PopularTaskParam(ratingsList, string, string2, string3);
        // The request carries the ratings, the mode, the page number and the page size, and the
        // PopularListCallback is built with this fragment.
        PopularTask2.INSTANCE.startFetch(popularTaskParam, new PopularListCallback(this));
    }

    public final void showErrorSnackbar() {
        // Returns early when the view is gone, since the snackbar is anchored to the toolbar.
        if (this.toolbar == null) return;

        // -2 is Snackbar.LENGTH_INDEFINITE, so the message stays until its action is used or it is
        // dismissed.
        Snackbar snackbar = Snackbar.make(
            toolbar, 
            this.drawerActivity.getApplicationContext().getResources().getString(2131951878), 
            -2
        );
        snackbar.setAction(this.drawerActivity.getApplicationContext().getResources().getString(2131951876), 
            new ClickHandler(this));

        if (this.drawerActivity == null) return;

        kotlinx.coroutines.flow.internal.b_2.a(this.drawerActivity, snackbar);
        snackbar.show();
    }

    public final void retryIfVisible() {
        // Shows the error snackbar only while the view exists; showErrorSnackbar repeats the same
        // check.
        if (this.toolbar == null) return;
        
        showErrorSnackbar();
    }

    public final void loadSettings() {
        SharedPreferencesServices sharedPreferencesService = AppServices.sharedPreferencesServices;
        if (sharedPreferencesService == null) {
            Preconditions.throwUninitialized("sharedPreferencesServices");
            throw null;
        }
        // The value is unboxed by the if below, so a null would throw NullPointerException there.
        Boolean gridMode = sharedPreferencesService.sessionStore.getExplicitContentEnabled();

        if (this.swipeHelper != null) {
            this.swipeHelper.attachToRecyclerView(null);
        }
        // The callback is bound to the current adapter, so loadSettings must run again whenever a
        // new adapter is made, as onViewCreated does.
        SwipeActionCallback swipeActionCallback = new SwipeActionCallback(this.popularAdapter, this);
        ItemTouchHelper swipeTouchHelper = new ItemTouchHelper(swipeActionCallback);
        this.swipeHelper = swipeTouchHelper;
        // Swipe handling is attached only in grid mode. Each call detaches the previous helper and builds a new one.
        if (gridMode) {
            swipeTouchHelper.attachToRecyclerView(this.recyclerView);
        } else {
            swipeTouchHelper.attachToRecyclerView(null);
        }
    }

    public final void removeItemAt(int index) {
        DrawerListAdapter popularAdapter = this.popularAdapter;
        // Removal holds the list's lock. ArrayIndexOutOfBoundsException is a subclass of
        // IndexOutOfBoundsException, so an invalid index is logged by one of the two handlers and
        // leaves the list unchanged.
        synchronized(popularAdapter.items) {
            try {
                this.popularAdapter.items.remove(index);
            } catch (ArrayIndexOutOfBoundsException e) {
                if (AppServices.crashlyticsService == null) {
                    Preconditions.throwUninitialized("crashlyticsService");
                    throw null;
                }
                Logger.logException(e);
            } catch (IndexOutOfBoundsException e) {
                if (AppServices.crashlyticsService == null) {
                    Preconditions.throwUninitialized("crashlyticsService");
                    throw null;
                }
                Logger.logException(e);
            }
        }
        // An emptied list switches to the empty view; otherwise the whole list is redrawn and
        // scrolled to near the removed position.
        if (this.popularAdapter.items.size() < 1) {
            showEmptyState();
        } else  {
            synchronized (this.popularAdapter) {
                this.popularAdapter.notifyDataSetChanged();
            }

            // With 5 items, removing index 2 leaves 4, and 3 >= 2 scrolls to 2. Removing index 4
            // also leaves 4, but 3 < 4, so the list scrolls to 3, the new last item.
            if (this.popularAdapter.items.size() - 1 >= index) {
                this.recyclerView.scrollToPosition(index);
            }

            if (this.popularAdapter.items.size() - 1 < index) {
                this.recyclerView.scrollToPosition(index - 1);
            }
        }
    }

    /**
     * 8 is View.GONE and 0 is View.VISIBLE. This method shows emptyRefreshLayout and hides
     * refreshLayout.
     */
    public final void showEmptyState() {
        this.progressBar.setVisibility(8);
        this.refreshLayout.setVisibility(8);
        this.emptyRefreshLayout.setVisibility(0);
    }

    /**
     * This method does the opposite of showEmptyState(): it shows refreshLayout, which holds the
     * list, and hides emptyRefreshLayout.
     */
    public final void showContentState() {
        this.progressBar.setVisibility(8);
        this.emptyRefreshLayout.setVisibility(8);
        this.refreshLayout.setVisibility(0);
    }

    @Override 
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The WeakReference is dereferenced at once, so the field holds a strong reference until
        // onDetach clears it. The cast throws if the host is not a DrawerActivity.
        drawerActivity = new WeakReference<>((DrawerActivity) getActivity()).get();
        ThemeService localThemeService = AppServices.themesService;
        if (localThemeService == null) {
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
        // Cached for onCreateOptionsMenu and onCreateView, which use it without a null check.
        themesService = localThemeService;
    }
}
