/*
 * Shows the submissions list inside the drawer activity, with a themed toolbar, a drawer toggle,
 * two pull-to-refresh containers and swipe actions on rows. The list data lives in a
 * SubmissionCache created with the fragment, so it outlives each view. onDestroyView stores the
 * adapter's items there and sets loaded, and the next onViewCreated shows those items instead of
 * starting a fresh SubmissionTask. applyResult fills the adapter from a loaded page and records
 * the next-page key, while removeItem deletes one row and scrolls near it. A local broadcast
 * receiver is registered in onCreate and unregistered in onDetach.
 */
package one.furaffnoc.android.activity.drawer.fragment.submission;

import com.google.android.material.snackbar.Snackbar;

import app.callback.CompletionCallback;

import app.clicks.ClickHandler;
import androidx.appcompat.app.ActionBarDrawerToggle;

import crashlytics.nativesession.GalleryResult;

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
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.theme.ThemeIconResolver;

import app.ui.grid.GridSpanTracker;

import app.ui.listeners.FragmentHolder;

import app.submission.SubmissionTask;

import app.model3.ParcelableSummary;

import drawer.adapter.DrawerListAdapter;

import recycler.swipe.SwipeActionCallback;

import ui.preferences.SettingsRequest;

import navigation.NavigationHelper;

import themes.ThemeService;

import billing.BillingReceiver;

import analytics.AnalyticsLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlinx.coroutines.internal.n_2;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;
import paging.SubmissionCache;

import checks.Preconditions;

public class SubmissionFragment
        extends Fragment
        implements CompletionCallback {
    
    public static final int INITIAL_VALUE = 0;
    public DrawerActivity activity;
    public ThemeIconResolver layoutProvider;
    /**
     * Created once and final, so items, nextKey and gallery survive view destruction. The
     * fresh-load path in onViewCreated resets it, and every removeItem call clears it.
     */
    public final SubmissionCache cache;
    public ActionBarDrawerToggle drawerToggle;
    public ProgressBar progressBar;
    public SwipeRefreshLayout emptyRefreshLayout;
    public SwipeRefreshLayout listRefreshLayout;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public RecyclerView.LayoutManager layoutManager;
    public DrawerListAdapter adapter;
    public GridSpanTracker scrollListener;
    /**
     * The ItemTouchHelper currently tied to the list. loadItems replaces it and detaches the old
     * one first.
     */
    private ItemTouchHelper swipeHelper;
    /**
     * Set true in every onDestroyView, whether or not a load finished. onViewCreated reads it to
     * choose between cached items and a fresh load.
     */
    public Boolean loaded;
    public BillingReceiver billingReceiver;
    
    public SubmissionFragment() {
        this.cache = new SubmissionCache(8);
        this.loaded = false;
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setHasOptionsMenu(true);
        this.billingReceiver = new BillingReceiver(this);
        if (this.activity != null) {
            // activity is set by onAttach, which runs before onCreate. The receiver is registered
            // with LocalBroadcastManager, so it gets only broadcasts sent inside this app process;
            // onDetach unregisters it with the same manager.
            LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.billingReceiver, new IntentFilter("one.furaffnoc.android.service.BillingManageSlideReceiver"));
        }
    }
    
    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        final ThemeService themesService = AppServices.themesService;
        if (themesService == null) {
            Preconditions.reportMissing("themesService");
            throw null;
        }
        final int themeMode = themesService.preferences.getThemeIndex();
        // Theme index 0 selects the light menu; any other value selects the dark menu.
        menuInflater.inflate(themeMode == 0 ? R.menu.one_gallery_menu_light : R.menu.one_gallery_menu_dark, menu);
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Preconditions.reportMissing("analiticService");
            throw null;
        }
        AnalyticsLogger.logScreen(analyticsService, "submissions");
        if (AppServices.crashlyticsService == null) {
            Preconditions.reportMissing("crashlyticsService");
            throw null;
        }
        Logger.logMessage("Submissions: view created");
        final ThemeService themesService = AppServices.themesService;
        if (themesService == null) {
            Preconditions.reportMissing("themesService");
            throw null;
        }
        final int themeMode = themesService.preferences.getThemeIndex();
        return layoutInflater.inflate(themeMode == 0 ? R.layout.one_post_drawer_light : R.layout.one_post_drawer_dark, viewGroup, false);
    }
    
    @Override
    public final void onDestroyView() {
        this.loaded = true;
        if (this.adapter != null) {
            // Assigning the list reference keeps the items for the next view, whose adapter is
            // built from cache.items.
            this.cache.items = this.adapter.items;
        }
        this.activity.setSupportActionBar(null);
        this.toolbar = null;
        // The toggle is removed from the activity's drawer before it is dropped. Otherwise the
        // drawer would keep notifying a toggle tied to this destroyed toolbar.
        this.activity.drawerLayout.removeDrawerListener(this.drawerToggle);
        this.drawerToggle = null;
        this.layoutProvider = null;
        this.progressBar = null;
        this.emptyRefreshLayout = null;
        this.listRefreshLayout = null;
        this.recyclerView = null;
        this.layoutManager = null;
        this.adapter = null;
        this.scrollListener = null;
        super.onDestroyView();
    }
    
    @Override
    public final void onDetach() {
        if (this.activity != null) {
            LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.billingReceiver);
        }
        this.activity = null;
        super.onDetach();
    }
    
    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_submit) {
            final NavigationHelper switchFragmentService = AppServices.switchFragmentServiceNew;
            if (switchFragmentService == null) {
                Preconditions.reportMissing("switchFragmentServiceNew");
                throw null;
            }
            final NavController navController = switchFragmentService.navigationController;
            final NavDestination currentDestination = navController.getCurrentDestination();
            // Navigates only when the current destination is not dest_submission_prefered, so
            // repeated taps do not stack the same screen. A null current destination also
            // navigates. The int id is boxed so that equals compares values.
            if (currentDestination == null || !Integer.valueOf(currentDestination.getId()).equals(R.id.dest_submission_prefered)) {
                navController.navigate(R.id.action_global_submission_prefered, new Bundle());
            }
            // The submit item is reported as handled; every other item returns false.
            return true;
        }
        return false;
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        this.activity.setTitle(this.activity.getResources().getString(R.string.menu_title_submission));
        // The title and the checked drawer item are set on every resume, so they are restored on
        // return from another screen.
        this.activity.navigationView.setCheckedItem(R.id.submission_other_in);
    }
    
    @Override
    public final void onStart() {
        super.onStart();
    }
    
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        this.toolbar = view.findViewById(R.id.toolbar);
        this.activity.setSupportActionBar(this.toolbar);
        // syncState makes the toggle icon match whether the drawer is currently open or closed.
        this.drawerToggle = new ActionBarDrawerToggle(this.activity, this.activity.drawerLayout, this.toolbar, R.string.messages_drawer_open, R.string.messages_drawer_close);
        this.activity.drawerLayout.addDrawerListener(this.drawerToggle);
        this.drawerToggle.syncState();
        // The resolver supplies the layout manager used below. Each refresh container sends pulls
        // to its own FragmentHolder for this fragment. showList makes listRefreshLayout visible,
        // and showEmptyState makes emptyRefreshLayout visible.
        this.layoutProvider = new ThemeIconResolver(this.activity.getApplicationContext(), 1);
        (this.listRefreshLayout = view.findViewById(R.id.swipe_container_ok)).setOnRefreshListener(new FragmentHolder(this));
        this.listRefreshLayout.setDistanceToTriggerSync(-1);
        (this.emptyRefreshLayout = view.findViewById(R.id.swipe_container_list)).setOnRefreshListener(new FragmentHolder(this));
        this.emptyRefreshLayout.setDistanceToTriggerSync(-1);
        this.progressBar = view.findViewById(R.id.gallery_progress);
        this.recyclerView = view.findViewById(R.id.post_settings);
        (this.layoutManager = this.layoutProvider.createLayoutManager()).setItemPrefetchEnabled(true);
        // The initial prefetch count of 10 applies only when the resolver returned a
        // LinearLayoutManager. GridLayoutManager counts too, since it extends that class.
        final RecyclerView.LayoutManager layoutManager = this.layoutManager;
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager)layoutManager).setInitialPrefetchItemCount(10);
        }
        // The tracker is kept in a field so that the fresh-load path can call resetState on it.
        this.recyclerView.addOnScrollListener(this.scrollListener = new GridSpanTracker(this, layoutManager, 6));
        this.recyclerView.setLayoutManager(this.layoutManager);
        final DrawerListAdapter adapter = new DrawerListAdapter((ArrayList) this.cache.items, this);
        this.adapter = adapter;
        adapter.setHasStableIds(false);
        this.recyclerView.setAdapter(this.adapter);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setItemViewCacheSize(10);
        // Swipe handling is set up on every view creation, before either display path runs.
        this.loadItems();
        // Cached data from an earlier view decides the state directly, and no load starts. A
        // non-empty list is shown; an empty one shows the empty state.
        if (this.loaded) {
            if (((ArrayList) this.cache.items).size() > 0) {
                this.showList();
            }
            else {
                this.showEmptyState();
            }
        }
        else {
            // A first display resets the scroll tracker, drops the next-page key, clears the cache
            // and gives it a new empty list before SubmissionTask runs with this fragment.
            this.scrollListener.resetState();
            final SubmissionCache cache = this.cache;
            cache.nextKey = null;
            cache.clear();
            cache.items = new ArrayList();
            new SubmissionTask(this, 1).execute(new Void[0]);
        }
    }
    
    @Override
    public final void onDone() {
        this.loadItems();
    }
    
    public final void showSnackbar() {
        if (this.toolbar != null) {
            // The -2 is Snackbar.LENGTH_INDEFINITE, so the message stays until its ClickHandler
            // action runs or it is dismissed. Nothing is shown once onDestroyView has cleared the
            // toolbar.
            final Snackbar make = Snackbar.make(this.toolbar, this.activity.getApplicationContext().getResources().getString(R.string.all_loading_error_message), -2);
            make.setAction(this.activity.getApplicationContext().getResources().getString(R.string.all_detail_message_cancel), new ClickHandler(this));
            if (this.activity != null) {
                kotlinx.coroutines.flow.internal.b_2.a(this.activity, make);
                make.show();
            }
        }
    }
    
    /**
     * Rebuilds swipe handling for the current adapter with a new ItemTouchHelper over a
     * SwipeActionCallback. The helper is attached to the list only when explicit content is
     * enabled and is left detached otherwise. The flag is unboxed, so the session store must
     * return a non-null value.
     */
    public final void loadItems() {
        final SharedPreferencesServices sharedPrefsService = AppServices.sharedPreferencesServices;
        if (sharedPrefsService == null) {
            Preconditions.reportMissing("sharedPreferencesServices");
            throw null;
        }
        final Boolean explicitContentEnabled = sharedPrefsService.sessionStore.getExplicitContentEnabled();
        if (this.swipeHelper != null) {
            // The previous helper is detached first, so at most one helper reacts to swipes.
            this.swipeHelper.attachToRecyclerView(null);
        }
        final SwipeActionCallback swipeActionCallback = new SwipeActionCallback(this.adapter, this);
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeActionCallback);
        this.swipeHelper = itemTouchHelper;
        if (explicitContentEnabled) {
            itemTouchHelper.attachToRecyclerView(this.recyclerView);
        }
        else {
            itemTouchHelper.attachToRecyclerView(null);
        }
    }
    
    /**
     * Removes row n under a lock on the adapter's list. An out-of-range n is logged rather than
     * thrown; ArrayIndexOutOfBoundsException is caught before its parent
     * IndexOutOfBoundsException. An emptied list switches to the empty state. Otherwise the
     * adapter is refreshed and the list scrolls to the row now at position n, or to the new last
     * row.
     */
    public final void removeItem(final int n) {
        synchronized (this.adapter.items) {
            try {
                this.adapter.items.remove(n);
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                if (AppServices.crashlyticsService == null) {
                    Preconditions.reportMissing("crashlyticsService");
                    throw null;
                }
                Logger.logException(ex);
            }
            catch (IndexOutOfBoundsException ex2) {
                if (AppServices.crashlyticsService == null) {
                    Preconditions.reportMissing("crashlyticsService");
                    throw null;
                }
                Logger.logException(ex2);
            }
        }
        if (this.adapter.items.size() < 1) {
            this.showEmptyState();
        }
        else {
            synchronized (this.adapter) {
                this.adapter.notifyDataSetChanged();
            }
            // The two checks are complementary. With 5 rows, removing n = 2 leaves 4 rows and
            // scrolls to 2. Removing n = 4 leaves a last index of 3, which is below 4, so the list
            // scrolls to 3.
            if (this.adapter.items.size() - 1 >= n) {
                this.recyclerView.scrollToPosition(n);
            }
            if (this.adapter.items.size() - 1 < n) {
                this.recyclerView.scrollToPosition(n - 1);
            }
        }
        // The cache is cleared after every call, including one whose removal failed.
        this.cache.clear();
    }
    
    /**
     * Replaces the shown rows with the result's items, stores its nextPage as cache.nextKey and
     * passes its deletedNotifications to cache.appendItems. The items list must hold at least one
     * entry, because get(0) throws on an empty list. With a single entry, the first and last entry
     * are the same object.
     */
    public final void applyResult(final SettingsRequest settingsRequest) {
        final SubmissionCache cache = this.cache;
        final ArrayList<ParcelableSummary> list = (ArrayList<ParcelableSummary>) settingsRequest.preferences.items;
        final ParcelableSummary parcelableSummary = list.get(0);
        final ParcelableSummary parcelableSummary2 = list.get(list.size() - 1);
        // label spans the statuses of the first and last entry of the page
        final String firstStatus = parcelableSummary.status;
        // timeFrame receives the last entry's status as its first argument and the first entry's
        // status as its second.
        cache.gallery = GalleryResult.timeFrame(parcelableSummary2.status, firstStatus);
        synchronized (this.adapter.items) {
            // The list is cleared and refilled in place, so the adapter keeps the same list
            // object, guarded by the same lock that removeItem uses.
            this.adapter.items.clear();
            this.adapter.items.addAll((ArrayList) settingsRequest.preferences.items);
        }
        synchronized (this.adapter) {
            this.adapter.notifyDataSetChanged();
        }
        final SubmissionCache cache2 = this.cache;
        cache2.nextKey = (String) settingsRequest.preferences.nextPage;
        cache2.appendItems((ArrayList) settingsRequest.preferences.deletedNotifications);

    }
    
    /**
     * Both state methods hide the progress bar and show exactly one of the two refresh containers.
     */
    public final void showEmptyState() {
        this.progressBar.setVisibility(View.GONE);
        this.listRefreshLayout.setVisibility(View.GONE);
        this.emptyRefreshLayout.setVisibility(View.VISIBLE);
    }
    
    public final void showList() {
        this.progressBar.setVisibility(View.GONE);
        this.emptyRefreshLayout.setVisibility(View.GONE);
        this.listRefreshLayout.setVisibility(View.VISIBLE);
    }
    
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // The weak reference is read back at once into a strong field that is kept until onDetach.
        // The host must be a DrawerActivity, or the cast fails.
        final WeakReference<DrawerActivity> reference = new WeakReference<DrawerActivity>((DrawerActivity)this.getActivity());
        this.activity = reference.get();
    }
}
