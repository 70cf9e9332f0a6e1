/*
 * Shows the browse list as a fragment, in a RecyclerView that pages endlessly through background
 * tasks and refreshes through two swipe-refresh layouts. The menu and layout both follow the theme
 * preference. Loaded items and the page counter live in browseState, which outlives the view:
 * onDestroyView saves into it and flags dataLoaded, so onViewCreated either reuses what was saved
 * or starts over from the first page. A billing receiver is registered for local broadcasts only
 * between onResume and onPause. Each created view also updates stored launch counters and may show
 * a rating prompt built from them.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.browse;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import drawer.DrawerToggle;

import theme.ThemeService;

import app.AppServices;

import billing.BillingReceiver;

import screen.PopularScreen;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import paging.ItemRange;

import ui.DisplayDimens;
import ui.SnackbarUtils;

import ni.e_2;
import ni.f_2;

import scroll.EndlessScrollListener;

import analytics.AnalyticsHelper;

import routing.SwitchFragmentService;

import services.AppPreferences;
import services.CrashReporter;

import adapter.BrowseAdapter;

import layout.LayoutManagerFactory;

import listeners.BrowseRefreshListener;
import listeners.RateButtonListener;
import listeners.RetryClickListener;

import model.BrowseItem;

import state.BrowseState;

import tasks.LoadFirstPageTask;
import tasks.LoadPageTask;

import touch.ItemTouchCallback;

/**
 * Items and layout are rebuilt in onViewCreated on every view creation. View fields are nulled in
 * onDestroyView, so any method that touches them must only run while a view exists.
 */
public class BrowseFragment extends Fragment implements PopularScreen {

    /**
     * Holds the page counter, the item list and the first/last id range across view recreation,
     * because it is created with the fragment, not with the view.
     */
    public BrowseState browseState = new BrowseState();
    public DrawerActivity activity;
    public Toolbar toolbar;
    public DrawerToggle drawerToggle;
    public LayoutManagerFactory layoutFactory;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SwipeRefreshLayout swipeRefreshLayoutNotBrowse;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public BrowseAdapter adapter;
    public EndlessScrollListener scrollListener;
    /**
     * False only until the first view is destroyed; after that a recreated view shows
     * browseState.items instead of reloading page one.
     */
    public Boolean dataLoaded = false;
    /**
     * A new instance is made on each resume, and the same instance is unregistered on the next
     * pause.
     */
    public BillingReceiver browseReceiver;
    public ThemeService themesService;
    /**
     * Kept so the previous helper can be detached before a new one replaces it.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = new WeakReference<>((DrawerActivity) getActivity()).get();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        themesService = AppServices.themesService;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The theme value may be null; only an exact 0 picks the light menu, and null or any other
        // value falls back to dark.
        Integer theme = themesService.themePreference.getInt();
        int option = R.menu.browse_menu_theme_dark;
        if (theme != null && theme == 0) {
            option = R.menu.browse_menu_theme_light;
        }
        inflater.inflate(option, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsHelper.logScreen(AppServices.analiticService, "browse");
        CrashReporter.log("Browse: view created");

        // Same rule as the menu: 0 selects the light layout, and null or anything else selects the
        // dark one.
        Integer theme = themesService.themePreference.getInt();
        int view = R.layout.fragment_browse_main_theme_dark;
        if (theme != null && theme == 0) {
            view = R.layout.fragment_browse_main_theme_light;
        }

        return inflater.inflate(view, container, false);
    }

    @Override
    public final void onDestroyView() {
        // Set even if the first page never finished loading, so the next view shows whatever list
        // was saved.
        dataLoaded = true;
        if (adapter != null) {
            browseState.items = adapter.items; // keep the loaded items for the recreated view
        }

        // Undoes the wiring from onViewCreated: the toolbar is released as action bar and the
        // toggle is removed from the drawer, so the destroyed view's toolbar stays out of the
        // activity.
        activity.setSupportActionBar(null);
        toolbar = null;
        activity.drawerLayout.removeDrawerListener(drawerToggle);
        drawerToggle = null;

        layoutFactory = null;

        progressBar = null;
        swipeRefreshLayoutNotBrowse = null;
        swipeRefreshLayout = null;
        recyclerView = null;

        layoutManager = null;
        adapter = null;
        scrollListener = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        // Cleared here, so callbacks that arrive after detach must check activity for null, as
        // onPause and onResume do.
        activity = null;
        themesService = null;
        super.onDetach();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_browse_settings:
                SwitchFragmentService switchService = AppServices.switchFragmentServiceNew;
                // Navigation to the preferences screen happens only when that is not already the
                // current destination. This keeps repeated taps from stacking copies of the screen
                // on the back stack.
                boolean inDestination = false;
                NavDestination destination = ((NavController) switchService.navController).getCurrentDestination();
                if (destination != null) {
                    inDestination = Integer.valueOf(destination.getId()).equals(R.id.navigation_browse_preferences);
                }
                if (!inDestination) {
                    Bundle bundle = new Bundle();
                    NavOptions options = SwitchFragmentService.defaultNavOptions().build();
                    ((NavController) switchService.navController).navigate(R.id.action_global_browse_preferences, bundle, options);
                }
                // The settings item is consumed here; every other item returns false and is left
                // to other handlers.
                return true;
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Mirrors the registration in onResume, so the receiver gets billing broadcasts only while
        // the fragment is resumed.
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(browseReceiver);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh receiver is built each time because the previous one was unregistered in
        // onPause.
        browseReceiver = new BillingReceiver(this);
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).registerReceiver(browseReceiver,
                    new IntentFilter("com.net.furaffrate.furaffinity.service.BillingManageSlideReceiver"));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, so the title and the checked drawer item are restored when
        // returning from another screen.
        activity.setTitle(activity.getResources().getString(R.string.i18n_browse));
        activity.navigationView.setCheckedItem(R.id.nav_browse);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.act_browse_toolbar);
        progressBar = view.findViewById(R.id.act_browse_progress_hide_swipe);
        swipeRefreshLayout = view.findViewById(R.id.act_browse_swipeRefreshLayout);
        swipeRefreshLayoutNotBrowse = view.findViewById(R.id.act_browse_swipeRefreshLayout_not_browse);
        recyclerView = view.findViewById(R.id.act_browse_my_recycler_view);

        // toolbar as action bar with the drawer toggle
        activity.setSupportActionBar(toolbar);
        // The toggle ties the drawer to this toolbar's navigation icon; syncState then matches the
        // icon to the drawer's current open or closed state.
        drawerToggle = new DrawerToggle(activity, activity.drawerLayout, toolbar);
        activity.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        Context context = activity.getApplicationContext();
        layoutFactory = new LayoutManagerFactory(context);

        swipeRefreshLayout.setOnRefreshListener(new BrowseRefreshListener(this));
        swipeRefreshLayout.setDistanceToTriggerSync(DisplayDimens.refreshTriggerDistance);
        // Both refresh layouts get their own listener and the same trigger distance, so a pull
        // works whichever of the two is visible.
        swipeRefreshLayoutNotBrowse.setOnRefreshListener(new BrowseRefreshListener(this));
        swipeRefreshLayoutNotBrowse.setDistanceToTriggerSync(DisplayDimens.refreshTriggerDistance);

        layoutManager = layoutFactory.create();

        // Prefetch count is set only when the factory returns a linear manager; other managers
        // keep their defaults.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).setInitialPrefetchItemCount(10);
        }
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // The task receives the page number before the increment. For example, with page 3
                // it loads page 3 and the next call loads 4.
                new LoadPageTask(BrowseFragment.this).execute(browseState.page);
                browseState.page++;
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives the list held at this moment; setItems later replaces the adapter's
        // contents in place.
        adapter = new BrowseAdapter(browseState.items, activity);
        adapter.setHasStableIds(false);

        recyclerView.setAdapter(adapter);
        // With no animator, a full notifyDataSetChanged redraws items without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setItemViewCacheSize(10);
        attachItemTouchHelper();

        // A recreated view shows the saved items at once. Otherwise the scroll listener, page
        // counter and list are reset before page one is requested.
        if (dataLoaded) {
            showContent();
        } else {
            scrollListener.reset();
            browseState.page = BrowseState.START_PAGE;
            browseState.items = new ArrayList<>();
            new LoadFirstPageTask(this).execute();
        }

        // init rate dialog
        DrawerActivity activity = this.activity;
        Context appContext = activity.getApplicationContext();
        // Double-checked creation: the lock is taken only while the shared instance is still null,
        // and it is built with the application context so it does not hold this activity.
        if (ni.a_2.f == null) {
            synchronized (ni.a_2.class) {
                if (ni.a_2.f == null) {
                    ni.a_2.f = new ni.a_2(appContext);
                }
            }
        }
        ni.a_2 rateInstance = ni.a_2.f;
        // These values are written again on every view creation. The checks below use d as the
        // launch count, c as days since install and e as days since the remind date.
        e_2 rateOptions = rateInstance.b;
        rateOptions.a = 1;
        rateInstance.c = 5;
        rateInstance.d = 10;
        rateInstance.e = 2;
        rateOptions.b = R.string.i18n_rating_dialog_title;
        rateOptions.c = R.string.i18n_rating_dialog_message;
        rateOptions.e = R.string.i18n_rating_dialog_cancel;
        rateOptions.f = R.string.i18n_rating_dialog_no;
        rateOptions.d = R.string.i18n_rating_dialog_ok;
        this.activity.getApplicationContext();
        RateButtonListener rateListener = new RateButtonListener();
        rateInstance.b.g = new WeakReference<>(rateListener);

        // remember the first launch date and count launches
        if (rateInstance.a.getSharedPreferences("android_rate_pref_file", 0).getLong("android_rate_install_date", 0L) == 0L) {
            // The install date is written only while none is stored (0), so the first recorded
            // launch fixes it.
            SharedPreferences.Editor editor = rateInstance.a.getSharedPreferences("android_rate_pref_file", 0).edit();
            editor.putLong("android_rate_install_date", new Date().getTime());
            editor.apply();
        }
        // Increments the stored launch count on each view creation; on a first run it goes from 0
        // to 1.
        int launchTimes = rateInstance.a.getSharedPreferences("android_rate_pref_file", 0).getInt("android_rate_launch_times", 0) + 1;
        SharedPreferences.Editor launchEditor = rateInstance.a.getSharedPreferences("android_rate_pref_file", 0).edit();
        launchEditor.putInt("android_rate_launch_times", launchTimes);
        launchEditor.apply();

        // the dialog is due once launch count, install age and remind interval are reached
        boolean shouldShowRateDialog = false;
        // Prompting stops once the stored agree flag is false; with no flag stored it defaults to
        // true.
        if (rateInstance.a.getSharedPreferences("android_rate_pref_file", 0).getBoolean("android_rate_is_agree_show_dialog", true)
                && rateInstance.a.getSharedPreferences("android_rate_pref_file", 0).getInt("android_rate_launch_times", 0) >= rateInstance.d) {
            long installDate = rateInstance.a.getSharedPreferences("android_rate_pref_file", 0).getLong("android_rate_install_date", 0L);
            // The day count is turned into milliseconds in int arithmetic: 5 days is 432,000,000
            // ms, exact while the count is at most 24. With no stored install date (0), the
            // elapsed time is the full current time.
            if (new Date().getTime() - installDate >= rateInstance.c * 24 * 60 * 60 * 1000) {
                // With no stored remind date (0), the elapsed time is the full epoch time, so the
                // two-day interval always passes.
                long remindDate = rateInstance.a.getSharedPreferences("android_rate_pref_file", 0).getLong("android_rate_remind_interval", 0L);
                if (new Date().getTime() - remindDate >= rateInstance.e * 24 * 60 * 60 * 1000) {
                    shouldShowRateDialog = true;
                }
            }
        }

        if (shouldShowRateDialog) {
            // A dialog needs a live window, so nothing is shown while the activity is finishing.
            if (!activity.isFinishing()) {
                e_2 dialogOptions = rateInstance.b;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(dialogOptions.c));
                builder.setTitle(activity.getString(dialogOptions.b));
                // Not cancelable, so the dialog closes only through one of its three buttons.
                builder.setCancelable(false);
                f_2 buttonListener = null;
                Reference<f_2> listenerReference = dialogOptions.g;
                // The listener is held weakly, so it may be gone or never set; each button handler
                // then gets null.
                if (listenerReference != null) {
                    buttonListener = listenerReference.get();
                }
                String positiveText = activity.getString(dialogOptions.d);
                builder.setPositiveButton(positiveText, new ni.b_2(dialogOptions, activity, buttonListener));
                String neutralText = activity.getString(dialogOptions.e);
                builder.setNeutralButton(neutralText, new ni.c(activity, buttonListener));
                String negativeText = activity.getString(dialogOptions.f);
                builder.setNegativeButton(negativeText, new ni.d_2(activity, buttonListener));
                builder.create().show();
            }
        }
    }

    /**
     * Rebuilds the swipe helper on refresh so a changed swipe preference and the current adapter
     * take effect.
     */
    @Override
    public final void onRefreshRequested() {
        attachItemTouchHelper();
    }

    public final void showErrorSnackbar() {
        // The toolbar is null once the view is destroyed, so no snackbar is shown without a view
        // to anchor it.
        if (toolbar != null) {
            Snackbar errorSnake = Snackbar.make(
                    toolbar,
                    this.activity.getApplicationContext().getResources().getString(R.string.i18n_snake_some_error),
                    Snackbar.LENGTH_INDEFINITE);
            // The snackbar stays indefinitely until the retry action is used or it is dismissed.
            errorSnake.setAction(
                    this.activity.getApplicationContext().getResources().getString(R.string.i18n_snake_action_renew),
                    new RetryClickListener(this));
            if (activity != null) {
                SnackbarUtils.applyStyle(activity, errorSnake);
                errorSnake.show();
            }
        }
    }

    /**
     * A new callback is built around the current adapter each time, so the helper never keeps
     * working on an adapter from a destroyed view.
     */
    public final void attachItemTouchHelper() {
        AppPreferences preferences = AppServices.sharedPreferencesServices;
        Boolean rule = preferences.itemSwipePreference.getBoolean();
        ItemTouchCallback simpleItemTouchCallback = new ItemTouchCallback(adapter);
        // Detaching first removes the old helper's touch handling before it is replaced.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        // The preference is unboxed here, so a null value would throw. When it is false the helper
        // is left unattached and item swipes do nothing.
        if (rule) {
            itemTouchHelper.attachToRecyclerView(recyclerView);
        } else {
            itemTouchHelper.attachToRecyclerView(null);
        }
    }

    /**
     * Precondition: the list must not be empty, since the first and last elements are read
     * directly. For a list with ids 40..21, the range becomes (40, 21).
     */
    public final void setItems(ArrayList<BrowseItem> list) {
        BrowseItem first = list.get(0);
        BrowseItem last = list.get(list.size() - 1);
        browseState.range = new ItemRange(first.id, last.id);
        // Replaces the adapter's contents in place, so the adapter and recycler keep the same list
        // object.
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the list layout and hides the progress bar and the other refresh layout, which are
     * used while content is missing.
     */
    public final void showContent() {
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayoutNotBrowse.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }
}
