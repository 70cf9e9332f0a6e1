/*
 * Shows a user's gallery in a swipe-refreshable list inside the drawer activity, loads it with
 * GalleryTask, and keeps the items in a PageData so they survive the view being rebuilt. onAttach
 * caches the activity and theme service, and onCreate registers the billing receiver and stores
 * the userName argument as the page title. onViewCreated wires up the list, then either shows kept
 * items or calls loadGallery. setImages replaces the adapter's contents and records a time frame
 * from the first and last records. onDestroyView copies the items back into state and sets
 * dataLoaded.
 */
package one.furaffnoc.android.activity.drawer.fragment.gallery;

import com.google.android.material.snackbar.Snackbar;

import app.ui.grid.GridSpanTracker;

import app.callback.CompletionCallback;

import app.clicks.ClickHandler;

import app.swipe.SwipeCallback;

import app.ui.listeners.FragmentHolder;

import drawer.adapter.DrawerListAdapter;

import layouts.ListLayoutConfig;

import androidx.appcompat.app.ActionBar;

import themes.ThemeService;

import billing.BillingReceiver;

import navigation.NavigationHelper;

import core.AppServices;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import crashlytics.nativesession.GalleryResult;

import gallerytask.GalleryTask;

import app.model.legacy.ParcelableStringDoubleRecord;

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

import model.PageData;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.common.services.SharedPreferencesServices;

import checks.Preconditions;

public class GalleryFragment extends Fragment implements CompletionCallback {
    /**
     * Outlives the view; the constructor gives it an empty list so the first onViewCreated can
     * hand that list to the adapter.
     */
    public final PageData state;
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
    private ItemTouchHelper touchHelper;
    /**
     * Set true in onDestroyView so that a rebuilt view shows the kept items instead of reloading;
     * nothing in this class sets it back to false.
     */
    public Boolean dataLoaded = false;

    public GalleryFragment() {
        this.state = new PageData();
        this.state.items = new ArrayList<>();
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException for any host that is not a DrawerActivity; the
        // reference is strong until onDetach clears it.
        this.drawerActivity = new WeakReference<>((DrawerActivity) getActivity()).get();
        final ThemeService themesService = AppServices.themesService;
        // A missing service ends in an exception: throwUninitialized gets the field name, and the
        // throw null after it stops the method should that call return.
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
        // check.
        if (this.drawerActivity != null) {
            LocalBroadcastManager.getInstance(this.drawerActivity).registerReceiver(this.receiver, new IntentFilter("one.furaffnoc.android.service.BillingManageSlideReceiver"));
        }
        final Bundle arguments = getArguments();
        // The title field holds the user name; it must be present because loadGallery lowercases
        // it and onStart shows it.
        this.state.title = arguments.getString("userName");
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        // Theme index 0 selects one menu resource and any other index selects the other, as with
        // the layout in onCreateView.
        inflater.inflate(this.themeService.preferences.getThemeIndex().intValue() == 0 ? 2131623944 : 2131623943, menu);
    }

    @Nullable
    @Override
    public final View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final HashMap<String, String> itemParams = new HashMap<>();
        itemParams.put("userName", this.state.title);
        final AnalyticsService analiticService = AppServices.analiticService;
        if (analiticService == null) {
            Preconditions.throwUninitialized("analiticService");
            throw null;
        }
        analiticService.logEvent("gallery", itemParams);

        // Only the presence of crashlyticsService is checked; the message goes through the static
        // Logger.
        if (AppServices.crashlyticsService == null) {
            Preconditions.throwUninitialized("crashlyticsService");
            throw null;
        }
        Logger.logMessage("Gallery: view created - " + this.state.title);

        return inflater.inflate(this.themeService.preferences.getThemeIndex().intValue() == 0 ? 2131492959 : 2131492958, container, false);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        final int id = item.getItemId();
        boolean isHandled;
        // Navigation runs unless the current destination has the checked id; a null destination
        // still navigates.
        if (id == 2131296681) {
            final NavigationHelper switchFragmentService = AppServices.switchFragmentServiceNew;
            if (switchFragmentService == null) {
                Preconditions.throwUninitialized("switchFragmentServiceNew");
                throw null;
            }
            final androidx.navigation.NavController navController = switchFragmentService.navigationController;
            final NavDestination currentDest = navController.getCurrentDestination();
            if (currentDest == null || !Integer.valueOf(currentDest.getId()).equals(2131297136)) {
                final Bundle args = new Bundle();
                navController.navigate(2131296701, args);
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

        return isHandled;
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        this.toolbar = view.findViewById(2131296346);
        // Needs drawerActivity from onAttach; the toolbar stays the action bar until onDestroyView
        // passes null.
        this.drawerActivity.setSupportActionBar(this.toolbar);

        this.actionBar = this.drawerActivity.getSupportActionBar();
        if (this.actionBar != null) {
            this.actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.show();
        }

        // The same value 2 is passed to GridSpanTracker and DrawerListAdapter below.
        this.layoutHelper = new ListLayoutConfig(this.drawerActivity.getApplicationContext(), 2);
        this.refreshLayout = view.findViewById(2131296344);
        this.refreshLayout.setOnRefreshListener(new FragmentHolder(this));
        this.refreshLayout.setDistanceToTriggerSync(-1);
        this.emptyRefreshLayout = view.findViewById(2131296345);
        this.emptyRefreshLayout.setOnRefreshListener(new FragmentHolder(this));
        this.emptyRefreshLayout.setDistanceToTriggerSync(-1);
        this.progressBar = view.findViewById(2131296342);
        this.recyclerView = view.findViewById(2131296340);

        this.layoutManager = this.layoutHelper.createLayoutManager();
        this.layoutManager.setItemPrefetchEnabled(true);
        // Only LinearLayoutManager and its subclasses offer an initial prefetch count.
        if (this.layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) this.layoutManager).setInitialPrefetchItemCount(10);
        }
        this.scrollListener = new GridSpanTracker(this, this.layoutManager, 2);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.recyclerView.setLayoutManager(this.layoutManager);

        // The adapter is given state.items: the empty list from the constructor on the first view,
        // and the kept list after that.
        this.adapter = new DrawerListAdapter(this.state.items, this.drawerActivity, 2);
        this.adapter.setHasStableIds(false);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setItemViewCacheSize(10);

        // Runs after the adapter is set, because the swipe callback wraps it.
        this.updateRefreshing();

        // A rebuilt view already holds the kept items, so only the visibility switch is needed;
        // otherwise the gallery is loaded.
        if (this.dataLoaded) {
            this.showContent();
        } else {
            this.loadGallery();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The title is the resource string, ": " and the user name.
        this.drawerActivity.setTitle(this.drawerActivity.getResources().getString(2131951773) + ": " + this.state.title);
        this.drawerActivity.selectDefaultMenuItem();
    }

    /**
     * Rebuilds the swipe handler on the current adapter and attaches it only while the session
     * store's explicit-content flag is on.
     */
    public final void updateRefreshing() {
        final SharedPreferencesServices sharedPreferencesServices = AppServices.sharedPreferencesServices;
        if (sharedPreferencesServices == null) {
            Preconditions.throwUninitialized("sharedPreferencesServices");
            throw null;
        }
        final boolean swipeEnabled = sharedPreferencesServices.sessionStore.getExplicitContentEnabled();

        final SwipeCallback callback = new SwipeCallback(this.adapter);
        final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        // Any earlier helper is detached before the new one replaces it, so repeated onDone calls
        // leave at most one of this fragment's helpers attached.
        if (this.touchHelper != null) {
            this.touchHelper.attachToRecyclerView(null);
        }
        this.touchHelper = touchHelper;
        if (swipeEnabled) {
            touchHelper.attachToRecyclerView(this.recyclerView);
        } else {
            touchHelper.attachToRecyclerView(null);
        }
    }

    @Override
    public final void onDestroyView() {
        // Set even if no load finished, so the next view shows whatever the adapter held.
        this.dataLoaded = true;
        if (this.adapter != null) {
            // Moves the adapter's list reference into state before the adapter is dropped.
            this.state.items = this.adapter.items;
        }
        // Clearing the view references keeps the destroyed view from being held while the fragment
        // stays alive.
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

    public final void loadGallery() {
        // Needs a live view, because scrollListener is null after onDestroyView. count is reset to
        // 2 and the list replaced before the task starts.
        this.scrollListener.resetState();

        this.state.count = 2;
        this.state.items = new ArrayList<>();

        final GalleryTask galleryTask = new GalleryTask(this, 1);
        // Lowercasing with Locale.ROOT avoids device-language effects, and trim drops outer
        // spaces, so " Bob " becomes "bob".
        galleryTask.execute(this.state.title.toLowerCase(Locale.ROOT).trim());
    }

    public final void showSnackbar() {
        // Shown only while the view exists; -2 is Snackbar.LENGTH_INDEFINITE, and ClickHandler
        // handles the action.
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

    /**
     * Needs a non-empty list, because get(0) and get(size - 1) throw IndexOutOfBoundsException on
     * an empty one; with a single record, first and last are the same. timeFrame receives the last
     * record's fieldFive and then the first's, and its result becomes state.source. Needs a live
     * view, because adapter is null after onDestroyView.
     */
    public final void setImages(final ArrayList<ParcelableStringDoubleRecord> images) {
        final ParcelableStringDoubleRecord first = images.get(0);
        final ParcelableStringDoubleRecord last = images.get(images.size() - 1);
        this.state.source = GalleryResult.timeFrame(last.fieldFive, first.fieldFive);
        // Refilling the adapter's own list keeps the reference that onDestroyView copies back into
        // state.
        this.adapter.items.clear();
        this.adapter.items.addAll(images);
        // Redraws every row to match the full replacement; the item animator was disabled in
        // onViewCreated.
        this.adapter.notifyDataSetChanged();
    }

    public final void showContent() {
        // Shows the list and hides both the spinner and the empty-state layout.
        this.progressBar.setVisibility(View.GONE);
        this.refreshLayout.setVisibility(View.VISIBLE);
        this.emptyRefreshLayout.setVisibility(View.GONE);
    }
}
