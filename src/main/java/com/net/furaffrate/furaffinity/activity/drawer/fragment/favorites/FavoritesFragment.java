/*
 * Shows a user's favorites as a swipe-to-refresh list that loads more items while scrolling, with
 * a menu and layout picked by theme mode. onCreate reads the username into a FavoritesState, which
 * lives as long as the fragment. onViewCreated wires up the toolbar, both refresh layouts, the
 * progress bar and the RecyclerView. On the first view it starts an InitialLoadTask; on a
 * recreated view it only switches visibility and shows the items saved by onDestroyView. Scrolling
 * runs a LoadMoreTask with the stored cursor. A BillingReceiver is passed with an IntentFilter to
 * h1.a_2 in onCreate, and passed again to it in O().
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.favorites;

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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import adapter.FavoritesAdapter;

import layout.GridLayoutFactory;

import listeners.RefreshListener;
import listeners.SnackbarRenewListener;

import locator.AppServices;

import tasks.InitialLoadTask;
import tasks.LoadMoreTask;

import j1.i_2;
import j1.r_2;
import j1.x;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import receivers.BillingReceiver;

import screens.PopularScreen;

import state.FavoritesState;

import utils.DisplayDimens;
import utils.SnackbarUtils;

import scroll.EndlessScrollListener;

import navigation.SwitchFragmentService;

import touch.ItemSwipeCallback;

import themes.ThemeService;

import services.CrashReporter;

public class FavoritesFragment extends Fragment implements PopularScreen {
    public BillingReceiver billingReceiver;
    public FavoritesAdapter adapter;
    public DrawerActivity drawerActivity;
    public ActionBar actionBar;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    public GridLayoutFactory layoutManagerFactory;
    /**
     * Created with the fragment rather than the view, so userName, cursor and items survive each
     * onDestroyView and onViewCreated cycle.
     */
    public FavoritesState favoritesState = new FavoritesState();
    public EndlessScrollListener scrollListener;
    public ThemeService themeService;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SwipeRefreshLayout swipeRefreshLayoutNotWork;

    /**
     * Stays false until the first onDestroyView; onViewCreated uses it to choose between a fresh
     * load and reusing the saved items.
     */
    public Boolean viewDestroyed = false;

    /**
     * Set only while swipe handling is attached, so attachItemTouchHelper can detach the old
     * helper before building a new one.
     */
    private ItemTouchHelper itemTouchHelper;

    public FavoritesFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        drawerActivity = new WeakReference<DrawerActivity>((DrawerActivity) u()).get();
        // The theme service must be set here, because onCreateOptionsMenu and onCreateView read
        // its theme mode.
        themeService = AppServices.themesService;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        j0();
        billingReceiver = new BillingReceiver(this);
        // drawerActivity is set in onAttach; O() makes the same null check before passing the
        // receiver to d().
        if (drawerActivity != null) {
            h1.a_2.a(drawerActivity).b(billingReceiver,
                    new IntentFilter("com.net.furaffrate.furaffinity.service.BillingManageSlideReceiver"));
        }
        // startFavoritesLoad calls toLowerCase on this value, so a null username throws there.
        favoritesState.userName = u.getString("userName");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only a theme mode equal to 0 picks the light menu; any other value, including null,
        // picks the dark one, because Integer.valueOf(0).equals(null) is false.
        int fragmentMenu = Integer.valueOf(0).equals(themeService.themePreferences.getThemeMode()) ? R.menu.favorites_menu_theme_light : R.menu.favorites_menu_theme_dark;
        inflater.inflate(fragmentMenu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same theme-mode rule as the menu, so the layout and the menu always match.
        int viewToInflate = Integer.valueOf(0).equals(themeService.themePreferences.getThemeMode()) ? R.layout.fragment_favorites_main_theme_light : R.layout.fragment_favorites_main_theme_dark;

        HashMap<String, String> params = new HashMap<>();
        params.put("userName", favoritesState.userName);
        AppServices.analiticService.logEvent("favorites", params);
        CrashReporter.log("Favorites: view created - " + favoritesState.userName);
        return inflater.inflate(viewToInflate, container, false);
    }

    @Override
    public void onDestroyView() {
        // This is set first, so the next onViewCreated sees that a view existed and skips the
        // fresh load.
        viewDestroyed = true;
        if (adapter != null) {
            // The adapter's list is kept in the state, so the recreated view's adapter shows the
            // same items without reloading.
            favoritesState.items = adapter.items;
        }
        // The toolbar is removed as the action bar before its reference is dropped below.
        drawerActivity.setSupportActionBar(null);
        toolbar = null;
        layoutManagerFactory = null;
        actionBar = null;
        progressBar = null;
        swipeRefreshLayout = null;
        swipeRefreshLayoutNotWork = null;
        recyclerView = null;
        layoutManager = null;
        adapter = null;
        scrollListener = null;
        super.onDestroyView();
    }

    @Override
    public void O() {
        if (drawerActivity != null) {
            h1.a_2.a(drawerActivity).d(billingReceiver);
        }
        drawerActivity = null;
        T = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_favorites_settings) {
            SwitchFragmentService switchFragmentService = AppServices.switchFragmentServiceNew;
            r_2 currentDestination = ((i_2) switchFragmentService.navController).f();
            // Skip navigation when the preferences screen is already shown
            if (currentDestination == null
                    || currentDestination.v != R.id.navigation_user_favorites_preferences) {
                Bundle bundle = new Bundle();
                x navOptions = SwitchFragmentService.navOptionsBuilder().a();
                ((i_2) switchFragmentService.navController)
                        .i(R.id.action_global_user_favorites_preferences, bundle, navOptions);
            }
            // Returns true whether or not navigation happened, so the click always counts as
            // handled.
            return true;
        } else if (itemId == android.R.id.home) {
            AppServices.switchFragmentServiceNew.navigateBack();
            return true;
        }

        // Any other menu item is not handled here.
        return false;
    }

    @Override
    public void W() {
        T = true;
        // If i18n_favorites is "Favorites" and the username is "Sam", the title becomes
        // "Favorites: Sam".
        drawerActivity.setTitle(
                drawerActivity.getResources().getString(R.string.i18n_favorites)
                        + ": " + favoritesState.userName
        );
        drawerActivity.refreshDrawer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(R.id.act_favorites_toolbar);
        drawerActivity.setSupportActionBar(toolbar);
        actionBar = drawerActivity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.m(true);
            actionBar.n();
        }

        layoutManagerFactory = new GridLayoutFactory(drawerActivity.getApplicationContext(), 0);

        swipeRefreshLayout = view.findViewById(R.id.act_favorites_swipeRefreshLayout);
        // Both refresh layouts get their own RefreshListener for this fragment, so pulling either
        // one leads back to the same fragment.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        Integer swipeRefreshOffset = DisplayDimens.swipeRefreshOffset;
        swipeRefreshLayoutNotWork = (SwipeRefreshLayout) androidx.activity.result.a_2.f(swipeRefreshOffset,
                swipeRefreshLayout, view, R.id.act_favorites_swipeRefreshLayout_not_work);
        swipeRefreshLayoutNotWork.setOnRefreshListener(new RefreshListener(this));

        progressBar = (ProgressBar) androidx.activity.result.a_2.f(swipeRefreshOffset,
                swipeRefreshLayoutNotWork, view, R.id.act_favorites_progress_hide_swipe);

        recyclerView = view.findViewById(R.id.act_favorites_my_recycler_view);

        layoutManager = layoutManagerFactory.createLayoutManager();
        // The value 10 is written to C only when the factory returns a LinearLayoutManager
        // (GridLayoutManager is a subclass); other managers are left as they are.
        int threshold = 10;
        if (layoutManager instanceof LinearLayoutManager)
            ((LinearLayoutManager) layoutManager).C = threshold;

        // Each trigger runs a LoadMoreTask with the current cursor; startFavoritesLoad sets that
        // cursor back to null.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                new LoadMoreTask(FavoritesFragment.this).execute(favoritesState.cursor);
            }
        };
        recyclerView.h(scrollListener);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter wraps the state's list: empty on the first view, and the list saved by
        // onDestroyView after the view is recreated.
        adapter = new FavoritesAdapter(favoritesState.items, drawerActivity);
        adapter.setLoading(false);
        recyclerView.setAdapter(adapter);
        // Item animations are turned off, and up to 10 off-screen item views are cached.
        recyclerView.setItemAnimator(null);
        recyclerView.setItemViewCacheSize(10);

        // This must come after the adapter is created, because the swipe callback is built around
        // the current adapter.
        attachItemTouchHelper();

        // Only a recreated view skips loading; the first view always starts a fresh load.
        if (viewDestroyed)
            showLoading();
        else
            startFavoritesLoad();
    }

    @Override
    public void onThemeChanged() {
        // A theme change rebuilds the swipe helper, which also re-reads the swipe preference.
        this.attachItemTouchHelper();
    }

    public void startFavoritesLoad() {
        // The scroll listener, cursor and item list are reset before the task starts, so
        // LoadMoreTask never resumes from an old cursor; for example, the username " Sam " is sent
        // as "sam".
        scrollListener.reset();
        favoritesState.cursor = null;
        favoritesState.items = new ArrayList<>();
        new InitialLoadTask(FavoritesFragment.this).execute(favoritesState.userName.toLowerCase().trim());
    }

    public void showLoading() {
        // Hides the progress bar and the fallback refresh layout, and shows the main refresh
        // layout holding the list.
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayoutNotWork.setVisibility(View.GONE);
    }

    public void showErrorSnackbar() {
        // toolbar is null after onDestroyView, so no snackbar is shown while there is no view.
        if (toolbar != null) {
            // The snackbar stays until it is dismissed, and its renew action is handled by
            // SnackbarRenewListener for this fragment.
            Snackbar snackbar = Snackbar
                    .make(
                            toolbar,
                            drawerActivity.getApplicationContext().getResources().getString(R.string.i18n_snake_some_error),
                            Snackbar.LENGTH_INDEFINITE)
                    .setAction(
                            drawerActivity.getApplicationContext().getResources().getString(R.string.i18n_snake_action_renew),
                            new SnackbarRenewListener(FavoritesFragment.this)
                    );

            if (drawerActivity != null) {
                SnackbarUtils.applyStyle(drawerActivity, snackbar);
                snackbar.k();
            }
        }
    }

    /*
     * Attaches swipe handling to the list when the profile preference enables it, detaches it otherwise.
     */
    public void attachItemTouchHelper() {
        Boolean touchEnabled = AppServices.sharedPreferencesServices.profilePreferences.isSwipeEnabled();
        // The previous helper is detached first, so two helpers never act on the same list.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
            itemTouchHelper = null;
        }
        // A new helper is always built; when swipe is disabled it is attached to null and not
        // stored, which leaves itemTouchHelper null.
        ItemSwipeCallback callback = new ItemSwipeCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        if (touchEnabled) {
            touchHelper.attachToRecyclerView(recyclerView);
            itemTouchHelper = touchHelper;
        } else {
            touchHelper.attachToRecyclerView(null);
        }
    }
}
