/*
 * Shows a paged list of popular items inside the drawer activity, with a settings menu entry,
 * pull-to-refresh and optional swipe-to-delete. loadPopularPage resets paging and sends the first
 * PopularRequest through PopularApi with a PopularPageCallback. The endless scroll listener
 * advances pagingState.page and sends the next request with a PopularResultHandler. Both build the
 * request from the same preferences: rating list, rating, page and per-page count. pagingState
 * outlives the view, because adapter items are copied into it in onDestroyView and shown again on
 * the next onViewCreated without a new request. The billing receiver is created in onCreate and
 * passed, with an intent filter, to h1.a_2 there and again in onDetach.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.popular;

import aj.h_2;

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
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import layout.GridLayoutFactory;

import navigation.SwitchFragmentService;

import popularadapter.PopularAdapter;
import popularadapter.SwipeDeleteCallback;

import popularapi.PopularApi;
import popularapi.PopularPageCallback;
import popularapi.PopularRequest;

import popularcallbacks.PopularResultHandler;

import popularlisteners.PopularRefreshListener;
import popularlisteners.PopularRetryListener;

import popularstate.PopularPagingState;

import preferences.PreferencesState;

import screens.PopularScreenState;

import scroll.EndlessScrollListener;

import services.AnalyticsService;
import services.AppPreferences;
import services.CrashlyticsService;

import settings.SettingsChangeListener;

import themes.ThemesService;

import ui.DisplayDimens;
import ui.SnackbarStyler;

/**
 * onSwipeSettingChanged, from SettingsChangeListener, re-applies the swipe-to-delete preference to
 * the current list.
 */
public class PopularFragment extends Fragment implements PopularScreenState, SettingsChangeListener {

    public DrawerActivity drawerActivity;
    public GridLayoutFactory layoutFactory;
    public Toolbar toolbar;
    public d.c drawerToggle;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SwipeRefreshLayout emptySwipeRefreshLayout;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public PopularAdapter popularAdapter;
    /**
     * Holds page and items; it survives view destruction, and onDestroyView stores the adapter's
     * items here.
     */
    public PopularPagingState pagingState = new PopularPagingState();
    public EndlessScrollListener scrollListener;
    /**
     * Created in onCreate with this fragment and passed to h1.a_2 in onCreate and onDetach.
     */
    public BillingReceiver billingReceiver;
    public Boolean viewWasDestroyed = false;
    /**
     * Cached from AppServices in onAttach so that menu and layout selection need no null check;
     * cleared in onDetach.
     */
    public ThemesService themeManager;
    /**
     * The last helper built by applySwipeDeletePreference, kept so the next call can detach it
     * from the list first.
     */
    private ItemTouchHelper swipeHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        WeakReference<DrawerActivity> ref_activity = new WeakReference<>((DrawerActivity) requireActivity());
        this.drawerActivity = ref_activity.get();

        ThemesService themesService = AppServices.themesService;
        if (themesService == null) {
            h_2.l("themesService");
            throw null;
        }
        // The missing-service check happens once here; later theme reads go through this field.
        this.themeManager = themesService;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setHasOptionsMenu(true);
        // onCreate runs after onAttach, so drawerActivity is normally set here; the null check
        // skips the call to h1.a_2 otherwise.
        this.billingReceiver = new BillingReceiver(this);

        if (this.drawerActivity != null) {
            h1.a_2.a(this.drawerActivity).b(this.billingReceiver, new IntentFilter("com.net.furaffrate.furaffinity.service.BillingManageSlideReceiver"));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int menuId;
        Integer theme = this.themeManager.themeSettings.currentTheme();
        // theme 0 selects the light variant, anything else the dark one
        if (theme != null && theme == 0) {
            menuId = R.menu.popular_menu_theme_light;
        } else {
            menuId = R.menu.popular_menu_theme_dark;
        }
        inflater.inflate(menuId, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        int mainLayoutId;

        final AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            h_2.l("analiticService");
            throw null;
        }
        // Logged on every view creation, including recreation; an unset analytics or Crashlytics
        // service ends the call with an exception.
        AnalyticsHelper.logEvent(analyticsService, "popular");
        if (AppServices.crashlyticsService == null) {
            h_2.l("crashlyticsService");
            throw null;
        }
        CrashlyticsService.logMessage("Browse: view created");

        Integer theme = this.themeManager.themeSettings.currentTheme();
        if (theme != null && theme == 0) {
            mainLayoutId = R.layout.fragment_browse_main_theme_light;
        } else {
            mainLayoutId = R.layout.fragment_browse_main_theme_dark;
        }
        return inflater.inflate(mainLayoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.toolbar = view.findViewById(R.id.act_browse_toolbar);
        this.progressBar = view.findViewById(R.id.act_browse_progress_hide_swipe);
        this.swipeRefreshLayout = view.findViewById(R.id.act_browse_swipeRefreshLayout);
        this.emptySwipeRefreshLayout = view.findViewById(R.id.act_browse_swipeRefreshLayout_not_browse);
        this.recyclerView = view.findViewById(R.id.act_browse_my_recycler_view);

        // The toolbar is handed to the activity and a drawer toggle is added to its drawer layout;
        // onDestroyView removes both using the same objects.
        drawerActivity.setToolbar(toolbar);
        drawerToggle = new d.c(drawerActivity, drawerActivity.drawerLayout, toolbar);
        drawerActivity.drawerLayout.a(drawerToggle);
        drawerToggle.f();
        layoutFactory = new GridLayoutFactory(drawerActivity.getApplicationContext(), 2);

        this.swipeRefreshLayout.setOnRefreshListener(new PopularRefreshListener(this));
        this.swipeRefreshLayout.setDistanceToTriggerSync(DisplayDimens.swipeTriggerDistance);

        this.emptySwipeRefreshLayout.setOnRefreshListener(new PopularRefreshListener(this));
        this.emptySwipeRefreshLayout.setDistanceToTriggerSync(DisplayDimens.swipeTriggerDistance);

        // The layout manager comes from the factory; the following cast only applies when it is a
        // LinearLayoutManager.
        this.layoutManager = layoutFactory.createLayoutManager();
        if (this.layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) this.layoutManager).C = 10;
        }
        // The page is advanced before the request, unlike loadPopularPage, which sends FIRST_PAGE
        // itself. So after a reset, the first load-more asks for FIRST_PAGE + 1.
        this.scrollListener = new EndlessScrollListener(this.layoutManager) {
            @Override
            public final void onLoadMore() {
                pagingState.page++;
                // General is sent when enabled; Mature and Adult also need premium. For example, a
                // non-premium user with all three enabled sends only "General", and a premium user
                // with General off and Adult on sends only "Adult".
                ArrayList<String> listRating = new ArrayList<>();
                if (AppServices.state().preferences.isGeneralEnabled()) {
                    listRating.add("General");
                }
                if (AppServices.state().premium.isPremium() && AppServices.state().preferences.isMatureEnabled()) {
                    listRating.add("Mature");
                }
                if (AppServices.state().premium.isPremium() && AppServices.state().preferences.isAdultEnabled()) {
                    listRating.add("Adult");
                }
                String rating = AppServices.state().preferences.getRating();
                String page = String.valueOf(pagingState.page);
                PreferencesState preferences = AppServices.state().preferences;
                // The per-page key comes from a string resource, and "50" is passed as the
                // fallback value.
                String perPage = preferences.getString(preferences.context.getString(R.string.popular_setting_per_page), "50");

                PopularRequest popularRequest = new PopularRequest(listRating, rating, page, perPage);
                // Results of later pages go to PopularResultHandler, while the first page uses
                // PopularPageCallback.
                PopularApi.instance.requestPopular(popularRequest, new PopularResultHandler(PopularFragment.this));
            }
        };
        recyclerView.h(scrollListener);
        recyclerView.setLayoutManager(layoutManager);

        // Built from pagingState.items, which holds the saved items after a recreation; items are
        // not selectable in this list.
        this.popularAdapter = new PopularAdapter(this.pagingState.items, this.drawerActivity);
        this.popularAdapter.setSelectable(false);
        recyclerView.setAdapter(popularAdapter);

        recyclerView.setItemAnimator(null);
        recyclerView.setItemViewCacheSize(10);

        // Must run after the adapter is created, because the swipe callback captures the current
        // popularAdapter.
        applySwipeDeletePreference();

        // The first view creation requests the first page; a recreated view only shows the list
        // already restored into the adapter.
        if (this.viewWasDestroyed) {
            showContent();
        } else {
            loadPopularPage();
        }
    }

    @Override
    public void onDestroyView() {
        this.viewWasDestroyed = true;
        // Adapter items are copied into pagingState before the adapter field is cleared, so the
        // next view can show them without loading again.
        if (this.popularAdapter != null) {
            this.pagingState.items = this.popularAdapter.items;
        }

        // The toolbar and drawer toggle are detached from the activity before their fields are
        // nulled, because the detach calls need them.
        drawerActivity.setToolbar(null);
        toolbar = null;

        drawerActivity.drawerLayout.s(drawerToggle);
        drawerToggle = null;

        layoutFactory = null;
        progressBar = null;
        swipeRefreshLayout = null;
        emptySwipeRefreshLayout = null;
        recyclerView = null;
        layoutManager = null;
        popularAdapter = null;
        scrollListener = null;

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // The receiver is passed to h1.a_2 while drawerActivity is still set, since the call needs
        // the activity.
        if (this.drawerActivity != null) {
            h1.a_2.a(this.drawerActivity).d(this.billingReceiver);
        }

        this.drawerActivity = null;
        this.themeManager = null;

        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled. Navigation is skipped when the destination taken from
        // the nav controller is non-null and its id equals navigation_popular_preferences, so a
        // tap while already there does not navigate again; the item still counts as handled.
        int i = item.getItemId();
        if (i == R.id.action_popular_settings) {
            final SwitchFragmentService switcher = AppServices.switchFragmentServiceNew;
            if (switcher == null) {
                h_2.l("switchFragmentServiceNew");
                throw null;
            }

            r_2 startDestination;
            boolean canSwitchFragment;
            i_2 navController = (i_2) switcher.navController;
            startDestination = navController.f();
            canSwitchFragment = startDestination != null && Integer.valueOf(startDestination.v).equals(R.id.navigation_popular_preferences);
            if (!canSwitchFragment) {
                Bundle bundle = new Bundle();
                x animations = SwitchFragmentService.animationsBuilder().a();
                navController.i(R.id.action_global_popular_preferences, bundle, animations);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        drawerActivity.setTitle(drawerActivity.getResources().getString(R.string.i18n_popular));
        drawerActivity.navigationView.setCheckedItem(R.id.nav_popular);
    }

    @Override
    public void onSwipeSettingChanged() {
        // Rebuilds the swipe helper so a changed preference applies to the visible list at once.
        applySwipeDeletePreference();
    }

    /**
     * Requires a live view, since scrollListener is nulled in onDestroyView. Resetting the
     * listener and setting page to FIRST_PAGE makes later load-more calls continue from the second
     * page; the adapter's items are left as they are here.
     */
    public void loadPopularPage() {
        this.scrollListener.reset();

        this.pagingState.page = PopularPagingState.FIRST_PAGE;
        this.pagingState.items = new ArrayList<>();

        ArrayList<String> listRating = new ArrayList<>();
        if (AppServices.state().preferences.isGeneralEnabled()) {
            listRating.add("General");
        }
        if (AppServices.state().premium.isPremium() && AppServices.state().preferences.isMatureEnabled()) {
            listRating.add("Mature");
        }
        if (AppServices.state().premium.isPremium() && AppServices.state().preferences.isAdultEnabled()) {
            listRating.add("Adult");
        }
        String rating = AppServices.state().preferences.getRating();
        String page = String.valueOf(this.pagingState.page);
        PreferencesState preferences = AppServices.state().preferences;
        String perPage = preferences.getString(preferences.context.getString(R.string.popular_setting_per_page), "50");
        final PopularRequest popularRequest = new PopularRequest(listRating, rating, page, perPage);

        // The first page is answered through PopularPageCallback, created with this fragment and
        // 0.
        PopularApi.instance.requestPopular(popularRequest, new PopularPageCallback(PopularFragment.this, 0));
    }

    /**
     * Does nothing once the view is gone (toolbar is null). Otherwise it builds an indefinite
     * snackbar whose retry action runs PopularRetryListener, and styles and shows it only while
     * drawerActivity is set.
     */
    public void showErrorSnackbar() {
        if (this.toolbar != null) {
            Snackbar snackbar = Snackbar.make(this.toolbar, this.drawerActivity.getApplicationContext().getResources().getString(R.string.i18n_snake_some_error), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(this.drawerActivity.getApplicationContext().getResources().getString(R.string.i18n_snake_action_renew), new PopularRetryListener(this));

            if (this.drawerActivity != null) {
                SnackbarStyler.apply(this.drawerActivity, snackbar);
                snackbar.k();
            }
        }
    }

    /**
     * Lets callbacks that may arrive after onDestroyView ask for the error snackbar; a null
     * toolbar means no view and nothing is shown.
     */
    public void showErrorIfVisible() {
        if (this.toolbar != null) {
            showErrorSnackbar();
        }
    }

    public void applySwipeDeletePreference() {
        AppPreferences sharedPreferencesService = AppServices.sharedPreferencesServices;
        if (sharedPreferencesService == null) {
            h_2.l("sharedPreferencesServices");
            throw null;
        }
        // Unboxed by the if below, so the stored value must not be null.
        Boolean enabledSwipeDelete = sharedPreferencesService.swipeDeleteItems.getValue();

        SwipeDeleteCallback callback = new SwipeDeleteCallback(this.popularAdapter, this);

        // A new helper bound to the current adapter is made on each call, including each view
        // creation and each setting change. The previous helper is detached first.
        if (this.swipeHelper != null) {
            this.swipeHelper.attachToRecyclerView(null);
        }
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        this.swipeHelper = itemTouchHelper;
        // When disabled, the helper is still kept but attached to no list, so swipes do nothing
        // until the next call.
        if (enabledSwipeDelete) {
            itemTouchHelper.attachToRecyclerView(this.recyclerView);
        } else {
            itemTouchHelper.attachToRecyclerView(null);
        }
    }

    /**
     * The list is locked during removal. An index out of range is recorded in Crashlytics instead
     * of thrown. ArrayIndexOutOfBoundsException has to be caught before its superclass
     * IndexOutOfBoundsException, or the second catch would not compile.
     */
    public void removeItem(int position) {
        synchronized (this.popularAdapter.items) {
            try {
                this.popularAdapter.items.remove(position);
            } catch (ArrayIndexOutOfBoundsException ex) {
                if (AppServices.crashlyticsService == null) {
                    h_2.l("crashlyticsService");
                    throw null;
                }
                CrashlyticsService.recordException(ex);
            } catch (IndexOutOfBoundsException ex) {
                if (AppServices.crashlyticsService == null) {
                    h_2.l("crashlyticsService");
                    throw null;
                }
                CrashlyticsService.recordException(ex);
            }
        }

        // An emptied list switches to the empty layout; otherwise the adapter is refreshed and c0
        // gets the removed index, or the last index when the removed item was last. For example,
        // removing index 5 from 6 items leaves size 5, so 4 < 5 and index 4 is passed; removing
        // index 2 passes 2.
        if (this.popularAdapter.items.size() < 1) {
            showEmptyState();
        } else {
            synchronized (this.popularAdapter) {
                this.popularAdapter.refreshItems();
            }
            if (this.popularAdapter.items.size() - 1 >= position) {
                this.recyclerView.c0(position);
            }
            if (this.popularAdapter.items.size() - 1 < position) {
                this.recyclerView.c0(position - 1);
            }
        }
    }

    /**
     * Leaves the list hidden behind the empty layout, whose refresh listener lets the user reload.
     */
    public void showEmptyState() {
        this.progressBar.setVisibility(View.GONE);
        this.swipeRefreshLayout.setVisibility(View.GONE);
        this.emptySwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Used on view recreation, where the adapter already has the saved items, so no request is
     * made.
     */
    public void showContent() {
        this.progressBar.setVisibility(View.GONE);
        this.emptySwipeRefreshLayout.setVisibility(View.GONE);
        this.swipeRefreshLayout.setVisibility(View.VISIBLE);
    }
}
