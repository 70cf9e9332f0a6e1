/*
 * Shows the user's submissions as a RecyclerView list with pull to refresh, an empty-state layout,
 * endless paging and optional swipe to delete. submissionsState lives as long as the fragment
 * instance. On the first view, Y() clears it and runs LoadSubmissionsTask. applyResult() appends
 * each page to adapter.items and stores the page's id bounds, the string for the next
 * LoadMoreSubmissionsTask, and extra entries in f. N() saves adapter.items into q, so a later Y()
 * rebuilds the adapter from it and shows the list or the empty state without loading again. A
 * BillingReceiver is registered in J() and removed in O(), and onSettingsChanged() reapplies the
 * swipe-delete preference. adapter.items and f are each changed only inside a synchronized block
 * on themselves.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.submission;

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
import androidx.fragment.app.g0_2;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import core.AppServices;

import j1.i_2;
import j1.r_2;
import j1.x;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import screens.PopularScreen;

import paging.PageBounds;

import ui.DisplayDimens;
import ui.SnackbarUtils;

import analytics.AnalyticsHelper;

import navigation.SwitchFragmentService;

import services.CrashReporter;

import billing.BillingReceiver;

import scroll.EndlessScrollListener;

import layouts.LayoutManagerFactory;

import submissionlist.SubmissionAdapter;
import submissionlist.SubmissionSwipeCallback;

import submissionlisteners.SubmissionRefreshListener;
import submissionlisteners.SubmissionRetryClickListener;

import submissiontasks.LoadMoreSubmissionsTask;
import submissiontasks.LoadSubmissionsTask;

import submissionmodels.SubmissionItem;

import submissionresults.SubmissionResult;

public class SubmissionFragment extends Fragment implements PopularScreen {
    public DrawerActivity drawerActivity;
    public Toolbar toolbar;
    public d.c drawerToggle;
    /**
     * Holds list data between N() and the next Y() on the same instance: q carries the saved
     * items, p the load-more argument, r the last page bounds, and f the extra page entries.
     */
    public g0_2 submissionsState = new g0_2(5);
    /**
     * Set in N(); Y() uses it to choose between restoring q and starting a fresh load.
     */
    public Boolean destroyed = false;
    public ProgressBar progressBar;
    public SwipeRefreshLayout noSubmissionsLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public SubmissionAdapter adapter;
    public EndlessScrollListener scrollListener;
    public BillingReceiver receiver;
    /**
     * Threshold in Y(): a restored list with more than 0 items is shown, otherwise the empty state
     * is.
     */
    public static final int DEFAULT_VALUE = 0;

    public LayoutManagerFactory layoutManagerHelper;
    /**
     * Kept so that attachSwipeHelper() can detach the previous helper before making a new one.
     */
    private ItemTouchHelper swipeHelper;


    @Override
    public final void I(Context context) {
        super.I(context);
        drawerActivity = new WeakReference<>(((DrawerActivity) u())).get();
    }

    @Override
    public final void J(Bundle savedInstanceState) {
        super.J(savedInstanceState);
        j0();
        receiver = new BillingReceiver(this);
        // Registration is skipped when drawerActivity is null, and O() makes the same check before
        // unregistering.
        if (drawerActivity != null) {
            h1.a_2.a(drawerActivity).b(receiver, new IntentFilter("com.net.furaffrate.furaffinity.service.BillingManageSlideReceiver"));
        }
    }

    @Override
    public final View L(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {

        AnalyticsHelper.logScreen(AppServices.analiticService, "submissions");
        CrashReporter.log("Submissions: view created");
        Integer dayOrNightMode = AppServices.themesService.settings.getThemeMode();
        int viewId;
        if (dayOrNightMode == null || dayOrNightMode != 0){
            // It's undefined or night
            viewId = R.layout.fragment_submission_main_theme_dark;
        } else {
            // Day mode is 0
            viewId = R.layout.fragment_submission_main_theme_light;
        }
        // Inflate the layout for this fragment
        return inflater.inflate(viewId, container, false);
    }

    @Override
    public final void N() {
        destroyed = true;
        if (adapter != null) {
            // This stores a reference to the adapter's list, not a copy, so removals and appends
            // made earlier are kept for the next Y().
            submissionsState.q = adapter.items;
        }
        drawerActivity.G(null);
        toolbar = null;
        // Y() added a fresh d.c through drawerLayout.a(); it is passed to s() here before the
        // reference is dropped, because the next Y() creates another one.
        drawerActivity.drawerLayout.s(drawerToggle);
        drawerToggle = null;
        layoutManagerHelper = null;
        progressBar = null;
        noSubmissionsLayout = null;
        swipeRefreshLayout = null;
        recyclerView = null;
        layoutManager = null;
        adapter = null;
        scrollListener = null;
        T = true;
    }

    @Override
    public final void O() {
        if (drawerActivity != null) {
            h1.a_2.a(drawerActivity).d(receiver);
        }
        drawerActivity = null;
        T = true;
    }

    @Override
    public final void K(Menu menu, MenuInflater inflater) {
        int viewId;
        Integer dayOrNightMode = AppServices.themesService.settings.getThemeMode();
        // Same theme rule as L(): null or any non-zero mode picks the dark menu, 0 picks the light
        // one.
        if (dayOrNightMode == null || dayOrNightMode != 0){
            // It's undefined or night
            viewId = R.menu.submission_menu_theme_dark;
        }else {
            // Day mode is 0
            viewId = R.menu.submission_menu_theme_light;
        }
        inflater.inflate(viewId, menu);
    }

    @Override
    public final boolean R (MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submission_settings:
                // Reads the current destination so the settings screen is not pushed again on top
                // of itself.
                r_2 destinationNow = ((i_2) AppServices.switchFragmentServiceNew.navController).f();
                // Example: if the current destination's v equals
                // navigation_submissions_preferences, result is true and no navigation happens.
                boolean result = destinationNow != null && Integer.valueOf(destinationNow.v).equals(Integer.valueOf(R.id.navigation_submissions_preferences));

                if (!result) {
                    // prevent a duplicate navigate
                    Bundle bundle = new Bundle();
                    x navOptions = SwitchFragmentService.navOptionsBuilder()
                            .a();
                    ((i_2) AppServices.switchFragmentServiceNew.navController).i(R.id.action_global_submissions_preferences, bundle, navOptions);
                }
                // The settings item reports handled whether or not it navigated; every other item
                // returns false.
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public final void U() {
        T = true;
        // Title and checked drawer item are set again on each U() call.
        drawerActivity.setTitle(drawerActivity.getResources().getString(R.string.i18n_submissions));
        drawerActivity.navigationView.setCheckedItem(R.id.nav_submission);
    }

    @Override
    public final void W() {
        T = true;
    }

    @Override
    public final void Y(View view, Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(R.id.act_submission_toolbar);
        drawerActivity.G(toolbar);
        // A new toggle is built for every view because it holds this view's toolbar.
        drawerToggle = new d.c(drawerActivity, drawerActivity.drawerLayout, toolbar);
        drawerActivity.drawerLayout.a(drawerToggle);
        drawerToggle.f();
        layoutManagerHelper = new LayoutManagerFactory(drawerActivity.getApplicationContext(), 1);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.act_submission_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SubmissionRefreshListener(this));
        noSubmissionsLayout = (SwipeRefreshLayout) androidx.activity.result.a_2.f(DisplayDimens.refreshOffset, swipeRefreshLayout, view,
                R.id.act_submission_swipeRefreshLayout_not_submissions);
        noSubmissionsLayout.setOnRefreshListener(new SubmissionRefreshListener(this));

        progressBar = (ProgressBar) androidx.activity.result.a_2.f(DisplayDimens.refreshOffset, noSubmissionsLayout, view,
                R.id.act_submission_progress_hide_swipe);
        recyclerView = (RecyclerView) view.findViewById(R.id.act_submission_my_recycler_view);
        layoutManager = layoutManagerHelper.createLayoutManager();

        // C is set only when the factory returns a LinearLayoutManager or a subclass of it; other
        // managers keep their defaults.
        if (layoutManager instanceof LinearLayoutManager){
            ((LinearLayoutManager) layoutManager).C = 10;
        }
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Passes p as set by applyResult(); straight after a fresh load starts, p is null
                // because Y() cleared it.
                new LoadMoreSubmissionsTask(SubmissionFragment.this).execute((String) submissionsState.p);
            }
        };
        recyclerView.h(scrollListener);
        recyclerView.setLayoutManager(layoutManager);
        // The raw cast means q must hold an ArrayList here, or a ClassCastException is thrown.
        adapter = new SubmissionAdapter((ArrayList) submissionsState.q, this);

        adapter.i(false);
        recyclerView.setAdapter(adapter);
        // Performance tweak
        recyclerView.setItemAnimator(null);
        recyclerView.setItemViewCacheSize(10);

        // Runs after the adapter and the RecyclerView exist, because the callback gets the adapter
        // and the helper attaches to recyclerView.
        attachSwipeHelper();

        // case it will be redrawn
        if (destroyed){
            // Example: 3 saved items show the list; 0 saved items show the empty-state layout.
            if (((ArrayList) submissionsState.q).size() > DEFAULT_VALUE) {
                showSubmissions();
            } else {
                showEmptyState();
            }
        } else {
            // Remove previous items before loading
            scrollListener.resetState();
            // Cleared so that no load-more value from an earlier load carries over into the new
            // one.
            submissionsState.p = null;
            // Locked on f, as removeItem() and applyResult() are, so that a concurrent clear and
            // addAll cannot interleave.
            synchronized (submissionsState.f) {
                ((ArrayList) submissionsState.f).clear();
            }
            submissionsState.q = new ArrayList<SubmissionItem>();
            // The task receives this fragment; its result comes back through applyResult().
            new LoadSubmissionsTask(this).execute();
        }
    }


    // Snake util
    public final void showErrorSnackbar(){
        // With no toolbar nothing is shown; the retry action passes this fragment to
        // SubmissionRetryClickListener.
        if (this.toolbar != null){
            Context context = drawerActivity.getApplicationContext();
            String toUpperCase = context.getResources().getString(R.string.i18n_snake_action_renew);
            Snackbar snackBar = Snackbar.make(this.toolbar, context.getResources().getString(R.string.i18n_snake_some_error), Snackbar.LENGTH_INDEFINITE);
            snackBar.setAction(toUpperCase, new SubmissionRetryClickListener(this));
            if (drawerActivity != null) {
                SnackbarUtils.applyTheme(drawerActivity, snackBar);
                snackBar.k();
            }
        }
    }

    public final void attachSwipeHelper(){
        Boolean isInteger = AppServices.sharedPreferencesServices.profilePreferences.isSwipeDeleteEnabled();
        // Detaching the old helper first stops repeated calls from leaving several helpers on the
        // list.
        if (swipeHelper != null) {
            swipeHelper.attachToRecyclerView(null);
        }
        ItemTouchHelper swipe = new ItemTouchHelper(new SubmissionSwipeCallback(adapter, this));
        swipeHelper = swipe;
        // When swipe delete is off, the new helper is still stored but attached to nothing, so a
        // later call can replace it.
        if (isInteger){
            // attach swipe delete
            swipe.attachToRecyclerView(recyclerView);
        } else {
            swipe.attachToRecyclerView(null);
        }
    }

    @Override
    public final void onSettingsChanged(){
        attachSwipeHelper();
    }


    public final void showSubmissions(){
        // showSubmissions() and showEmptyState() each make exactly one of the two refresh layouts
        // visible and hide the progress bar.
        progressBar.setVisibility(View.GONE);
        noSubmissionsLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    public final void showEmptyState(){
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.GONE);
        noSubmissionsLayout.setVisibility(View.VISIBLE);
    }

    public final void removeItem(int itemNumber){
        // An index out of range is recorded through CrashReporter instead of being thrown, and the
        // code below still runs.
        try {
            synchronized (adapter.items) {
                adapter.items.remove(itemNumber);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            CrashReporter.recordException(e);
        } catch (IndexOutOfBoundsException e) {
            CrashReporter.recordException(e);
        }

        // An emptied list switches to the empty-state layout instead of refreshing the adapter.
        if (adapter.items.size() < 1){
            showEmptyState();
        } else {
            synchronized (adapter) {
                adapter.a();
            }

            // Example with 5 items: removing index 1 leaves 4, and 3 >= 1 scrolls to 1; removing
            // index 4 leaves 4, and 3 < 4 scrolls to 3. Only one of the two branches can match.
            if (adapter.items.size() - 1 >= itemNumber) {
                recyclerView.c0(itemNumber);
            }

            if (adapter.items.size() - 1 < itemNumber) {
                recyclerView.c0(itemNumber - 1);
            }
        }
        // f is cleared after every removal, including one whose index was out of range.
        synchronized (submissionsState.f) {
            ((ArrayList) submissionsState.f).clear();
        }
    }

    /**
     * Expects a non-empty page, because get(0) throws IndexOutOfBoundsException on an empty list.
     * Example: a page whose first and last item ids are 101 and 120 stores PageBounds(101, 120) in
     * r.
     */
    public final void applyResult(SubmissionResult result) {
        ArrayList pageItems = (ArrayList) result.page.p_3;
        SubmissionItem firstItem = (SubmissionItem) pageItems.get(0);
        SubmissionItem lastItem = (SubmissionItem) pageItems.get(pageItems.size() - 1);
        submissionsState.r = new PageBounds(firstItem.itemId, lastItem.itemId);
        synchronized (adapter.items) {
            // Appends this page to the adapter's rows, under the same lock removeItem uses.
            adapter.items.addAll((ArrayList) result.page.p_3);
        }
        // The adapter is notified under the same lock removeItem() uses, after the items have been
        // added.
        synchronized (adapter) {
            adapter.a();
        }
        // The page's q value becomes the argument of the next LoadMoreSubmissionsTask.
        submissionsState.p = (String) result.page.q;
        synchronized (submissionsState.f) {
            ((ArrayList) submissionsState.f).addAll((ArrayList) result.page.r);
        }
    }
}
