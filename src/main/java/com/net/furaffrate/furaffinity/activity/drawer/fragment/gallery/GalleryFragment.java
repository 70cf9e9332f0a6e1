/*
 * Lists one user's gallery inside DrawerActivity. The user name comes from the fragment arguments,
 * LoadFirstPageTask fetches the first page, and LoadPageTask fetches later pages as the list
 * scrolls. SearchState keeps the user name, page counter, page range and items apart from the
 * view. onDestroyView saves the adapter's items into it, and a later onViewCreated rebuilds the
 * adapter from them instead of reloading. The theme mode picks a light or dark menu and layout.
 * The toolbar menu opens gallery preferences or navigates back, and showErrorSnackbar offers a
 * retry through RetryClickListener.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.gallery;

import aj.h_2;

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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import j1.i_2;
import j1.r_2;
import j1.x;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import screen.PopularScreen;

import paging.PageRange;

import gallery.GalleryAdapter;

import util.DisplayDimens;
import util.SnackbarUtils;

import core.AppServices;
import scroll.EndlessScrollListener;
import services.AnalyticsService;
import services.CrashReporter;
import services.AppPreferences;
import theme.ThemeService;
import layout.GridLayoutFactory;
import billing.BillingReceiver;
import state.SearchState;
import listener.GalleryRefreshListener;
import listener.RetryClickListener;
import task.LoadFirstPageTask;
import task.LoadPageTask;
import model.GalleryItem;
import navigator.SwitchFragmentService;
import swipe.SwipeCallback;

public class GalleryFragment extends Fragment implements PopularScreen {

    //BROADCASTS
    private BillingReceiver billingReceiver;

    //SERVICES
    private DrawerActivity drawerActivity;
    private ThemeService themeService;

    //SAVED STATE
    private SearchState searchState = new SearchState();
    /**
     * Set the first time the view is destroyed and never reset, so every later onViewCreated shows
     * the saved items instead of starting a fresh load.
     */
    private Boolean viewDestroyed = false;

    //GENERATE
    private Toolbar toolbar;
    private GridLayoutFactory layoutManagerFactory;

    //GENERATE AFTER VIEW CREATED
    private d.a_2 actionBar;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Found through a_2.f. showRefreshLayout hides it, along with the progress bar, and shows
     * swipeRefreshLayout.
     */
    private SwipeRefreshLayout swipeRefreshLayoutAlt;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private GalleryAdapter adapter;
    private EndlessScrollListener scrollListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreate registers the receiver only when this is non-null. A missing themes service
        // stops attachment with a NullPointerException after h_2.l.
        this.drawerActivity = new WeakReference<>((DrawerActivity) getActivity()).get();
        ThemeService themesService = AppServices.themesService;
        if (themesService == null) {
            h_2.l("themesService");
            throw null;
        }
        this.themeService = themesService;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        j0();
        billingReceiver = new BillingReceiver(this);
        if (drawerActivity != null) {
            // onDetach passes this same receiver object to d on h1.a_2.a(drawerActivity), so the
            // instance has to stay in billingReceiver while the fragment is attached.
            h1.a_2.a(drawerActivity).b(billingReceiver, (new IntentFilter("com.net.furaffrate.furaffinity.service.BillingManageSlideReceiver")));
        }
        // The arguments must be present. A null userName would make the toLowerCase calls in the
        // load methods throw.
        searchState.userName = getArguments().getString("userName");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Integer currentTheme = this.themeService.preferences.getThemeMode();
        int menuId;

        // Theme mode 0 selects the light menu. Any other value, for example 1, and a null mode
        // both fall through to the dark menu.
        if (currentTheme != null && currentTheme == 0) {
            menuId = R.menu.gallery_menu_theme_light;
        } else if (currentTheme != null) {
            currentTheme.intValue();
            menuId = R.menu.gallery_menu_theme_dark;
        } else {
            menuId = R.menu.gallery_menu_theme_dark;
        }

        menuInflater.inflate(menuId, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HashMap<String, String> galleryEventLogParams = new HashMap<>();
        galleryEventLogParams.put("userName", searchState.userName);
        AnalyticsService analiticService = AppServices.analiticService;
        if (analiticService == null) {
            h_2.l("analiticService");
            throw null;
        }
        // The event carries the user name under the key userName and is logged each time the view
        // is recreated.
        analiticService.logEvent("gallery", galleryEventLogParams);
        if (AppServices.crashlyticsService == null) {
            h_2.l("crashlyticsService");
            throw null;
        }
        CrashReporter.log("Gallery: view created - " + searchState.userName);
        final int layoutRes;
        Integer currentTheme = this.themeService.preferences.getThemeMode();
        // Same rule as the menu: only mode 0 gives the light layout.
        if (currentTheme != null && currentTheme == 0) {
            layoutRes = R.layout.fragment_gallery_main_theme_light;
        } else if (currentTheme != null) {
            currentTheme.intValue();
            layoutRes = R.layout.fragment_gallery_main_theme_dark;
        } else {
            layoutRes = R.layout.fragment_gallery_main_theme_dark;
        }

        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onDestroyView() {
        viewDestroyed = true;
        if (adapter != null) {
            // Copied back so the adapter built in the next onViewCreated starts from the items
            // already shown. loadFirstPage may have pointed searchState.items at a fresh list in
            // the meantime.
            searchState.items = adapter.items;
        }
        // G received the toolbar in onViewCreated. It is given null here before the toolbar field
        // is cleared.
        drawerActivity.G(null);
        // Every view-bound object is dropped. searchState, billingReceiver and themeService
        // outlive the view.
        toolbar = null;
        layoutManagerFactory = null;
        actionBar = null;
        progressBar = null;
        swipeRefreshLayout = null;
        swipeRefreshLayoutAlt = null;
        recyclerView = null;
        layoutManager = null;
        adapter = null;
        scrollListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (drawerActivity != null) {
            // Mirrors the call in onCreate with the same receiver and is likewise skipped when
            // drawerActivity is null.
            h1.a_2.a(drawerActivity).d(billingReceiver);
        }
        drawerActivity = null;
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Navigates to gallery preferences only when the current destination's v differs from
        // navigation_user_gallery_preferences. Tapping the item while already there therefore does
        // nothing but still returns true.
        if (id == R.id.action_gallery_settings) {
            final SwitchFragmentService switchFragmentService = AppServices.switchFragmentServiceNew;
            if (switchFragmentService == null) {
                h_2.l("switchFragmentServiceNew");
                throw null;
            }
            r_2 currentDestination = ((i_2) switchFragmentService.navController).f();
            final boolean isCurrentDestinationTarget = currentDestination != null &&
                    Integer.valueOf(currentDestination.v).equals(Integer.valueOf(R.id.navigation_user_gallery_preferences));

            if (!isCurrentDestinationTarget) {
                Bundle fragmentArguments = new Bundle();
                x navOptions = SwitchFragmentService.navOptionsBuilder().a();
                ((i_2) switchFragmentService.navController).i(R.id.action_global_user_gallery_preferences, fragmentArguments, navOptions);
            }

            return true;
        } else if (id == android.R.id.home) {
            final SwitchFragmentService switchFragmentService = AppServices.switchFragmentServiceNew;
            if (switchFragmentService == null) {
                h_2.l("switchFragmentServiceNew");
                throw null;
            }
            switchFragmentService.navigateBack();

            return true;
        }

        // Unhandled ids return false, leaving them to other menu handlers.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Joins the localized gallery label and the user name. For example, label L and user Foo
        // give "L: Foo".
        drawerActivity.setTitle(drawerActivity.getResources().getString(R.string.i18n_gallery) + ": " + searchState.userName);
        drawerActivity.P();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // The toolbar is handed to G before F is read. m(true) and n() are applied only when F
        // returns non-null.
        toolbar = view.findViewById(R.id.act_gallery_toolbar);
        drawerActivity.G(toolbar);
        actionBar = drawerActivity.F();
        if (actionBar != null) {
            actionBar.m(true);
            actionBar.n();
        }

        layoutManagerFactory = new GridLayoutFactory(drawerActivity.getApplicationContext(), 1);

        swipeRefreshLayout = view.findViewById(R.id.act_gallery_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new GalleryRefreshListener(this));

        // Both alternate views are resolved through a_2.f with the same refreshOffset, the main
        // refresh layout, this view and their own ids.
        Integer refreshOffset = DisplayDimens.refreshOffset;
        swipeRefreshLayoutAlt = (SwipeRefreshLayout) androidx.activity.result.a_2.f(refreshOffset, swipeRefreshLayout, view,
                R.id.act_gallery_swipeRefreshLayout_not_works);
        swipeRefreshLayoutAlt.setOnRefreshListener(new GalleryRefreshListener(this));
        progressBar = (ProgressBar) androidx.activity.result.a_2.f(refreshOffset, swipeRefreshLayoutAlt, view,
                R.id.act_gallery_progress_hide_swipe);

        recyclerView = view.findViewById(R.id.act_gallery_my_recycler_view);

        layoutManager = layoutManagerFactory.createLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).C = 10;
        }

        // Each load requests searchState.page and then increments it. With page 2 the task
        // receives "2" and the next load asks for 3. The name is lowercased and trimmed, so " Foo
        // " becomes "foo".
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                new LoadPageTask(GalleryFragment.this).execute(searchState.userName.toLowerCase().trim(), String.valueOf(searchState.page));
                searchState.page++;
            }
        };
        recyclerView.h(scrollListener);


        recyclerView.setLayoutManager(layoutManager);

        // Built on searchState.items, which after a view re-creation holds the list saved in
        // onDestroyView.
        adapter = new GalleryAdapter(searchState.items, drawerActivity);
        adapter.i(false);
        recyclerView.setAdapter(adapter);

        recyclerView.setItemAnimator(null);
        recyclerView.setItemViewCacheSize(10);

        // attachSwipeHelper uses both adapter and recyclerView, so it runs only after both are
        // set.
        attachSwipeHelper();
        // A first creation starts a load. A re-created view only swaps the progress views and
        // keeps the restored items and page counter.
        if (!viewDestroyed) {
            loadFirstPage();
        } else {
            showRefreshLayout();
        }
    }

    @Override
    public void scrollToTop() {
        attachSwipeHelper();
    }

    /**
     * Callable only after onViewCreated, because scrollListener must exist. It restarts paging
     * from FIRST_PAGE with an empty item list before the task starts.
     */
    public void loadFirstPage() {
        scrollListener.resetState();
        searchState.page = SearchState.FIRST_PAGE;
        searchState.items = new ArrayList<>();
        new LoadFirstPageTask(this).execute(searchState.userName.toLowerCase().trim());
    }

    public void showErrorSnackbar() {
        // Nothing is shown once the view is destroyed, because toolbar is null then. The
        // indefinite snackbar stays until it is dismissed or its retry action runs
        // RetryClickListener.
        if (toolbar != null) {
            Snackbar snackbar = Snackbar.make(toolbar,
                    drawerActivity.getApplicationContext().getResources().getString(R.string.i18n_snake_some_error),
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(drawerActivity.getApplicationContext().getResources().getString(R.string.i18n_snake_action_renew), new RetryClickListener(this));

            if (drawerActivity != null) {
                SnackbarUtils.setup(drawerActivity, snackbar);
                snackbar.show();
            }
        }
    }

    /**
     * Each call builds a new SwipeCallback over the current adapter. Its helper is attached to
     * recyclerView only when swipe is enabled in settings, and to null otherwise.
     */
    public void attachSwipeHelper() {
        AppPreferences preferences = AppServices.sharedPreferencesServices;
        if (preferences == null) {
            h_2.l("sharedPreferencesServices");
            throw null;
        }
        Boolean swipeBackEnabled = preferences.settings.isSwipeEnabled();
        SwipeCallback swipeCallback = new SwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);

        if (swipeBackEnabled) {
            itemTouchHelper.attachToRecyclerView(recyclerView);
        } else {
            itemTouchHelper.attachToRecyclerView(null);
        }
    }

    /**
     * newItems must hold at least one item, or get(0) throws IndexOutOfBoundsException. A single
     * item gives a range whose first and last ids are equal.
     */
    public void replaceItems(ArrayList<GalleryItem> newItems) {
        GalleryItem firstItem = newItems.get(0);
        GalleryItem lastItem = newItems.get(newItems.size() - 1);
        searchState.range = new PageRange(firstItem.id, lastItem.id);
        // The adapter's own list is cleared and refilled in place, not replaced, before
        // adapter.a() runs.
        adapter.items.clear();
        adapter.items.addAll(newItems);
        adapter.a();
    }

    /**
     * Used when a re-created view already has items. The progress bar and alternate layout are
     * hidden, so only the main refresh layout shows.
     */
    public void showRefreshLayout() {
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayoutAlt.setVisibility(View.GONE);
    }

}
