/*
 * Hosts the main screen: a navigation drawer around a navigation host whose fragments are switched
 * through a shared NavigationHelper. onCreate applies the theme, builds that helper and publishes
 * it in AppServices, wires the drawer header and menu views, fills counts and the avatar from the
 * session store, starts a permissions request and a periodic token job, then routes the launching
 * intent. handleIntentPath turns an intent path into a fragment opened through the helper, or
 * restores the last used panel. Three local broadcast receivers exist only between hookOnResume
 * and hookOnPause. The refresh methods re-read the session store on every call, so they can be
 * called again at any time to redraw the drawer.
 */
package one.furaffnoc.android.activity.drawer;

import app.ui.base.BaseDialogActivity;

import app.billing.BillingService;

import callbacks.NavigationCallbacks;

import callbacks.PremiumListener;

import app.clicks2.DrawerClickListener;

import glide.options.GlideRequestBuilder;

import glide.options.GlideRequestManager;

import listeners.WeakTargetHolder;

import messaging.TokenCompleteListener;

import navigation.NavigationHelper;

import parsing.MessageUtils;

import permissions.PermissionsListener;

import permissions.PermissionsTarget;

import app.clicks.BaseIconProvider;

import app.task.BackgroundTask;

import receivers.ComplainReceiver;

import receivers.HideSubmissionReceiver;

import receivers.ShowSubscribeReceiver;

import core.AppServices;

import switching.ActivityContext;

import themes.ThemeService;

import one.furaffnoc.android.R;

import one.furaffnoc.android.common.services.SharedPreferencesServices;

import one.furaffnoc.android.utils.api.task.permissions.UserPermissionsCallback;

import one.furaffnoc.android.utils.api.task.permissions.PermissionsTask2;

import one.furaffnoc.android.utils.api.task.permissions.PermissionsTaskParam;

import one.furaffnoc.android.common.services.auths.ApiAuthService;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GravityCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.q_2;

import one.furaffnoc.android.common.workers.api.UpdateTemporaryToken;

public class DrawerActivity extends BaseDialogActivity implements PremiumListener, NavigationCallbacks, PermissionsListener {
    /**
     * New instances are created on each hookOnResume and unregistered in hookOnPause, so these
     * fields always refer to the instances registered most recently.
     */
    public ComplainReceiver complainReceiver;
    public HideSubmissionReceiver hideSubmissionButtonReceiver;
    public ShowSubscribeReceiver showSubscribeReceiver;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public LinearLayout countsContainer;
    public View headerView;
    public AppCompatImageView headerAvatarView;
    public ContentLoadingProgressBar progressBar;
    /**
     * usernameView, totalCountView and notificationsCountView live in drawer menu action views;
     * the remaining count views live in the header and take a one-letter suffix in
     * updateDrawerCounts.
     */
    public TextView headerUsernameView, usernameView, totalCountView, notificationsCountView, submissionsCountView, commentsCountView,
            journalsCountView, watchesCountView, favoritesCountView, notesCountView;
    public MenuItem premiumMenuItem;
    public ThemeService themesService;
    public ActivityContext switchActivityService;
    public ToggleButton toggleButton;

    @Override
    public final void updatePremiumMenuItemVisibility() {

        // Two boolean flags are read from the session preferences, each defaulting to false when
        // its key is absent.
        BaseIconProvider store = AppServices.getSharedPreferencesServices().sessionStore;
        SharedPreferences prefs = store.preferences;
        String myKey = store.context.getString(2131952106);
        boolean monthly = prefs.getBoolean(myKey, false);

        String myKey2 = store.context.getString(2131952104);
        boolean annually = prefs.getBoolean(myKey2, false);

        // The item is hidden only when the isTestAppVersion string is exactly "true" and at least
        // one flag is set; every other combination, including a set flag on a build where that
        // string is not "true", leaves it visible.
        if (getResources().getString(R.string.isTestAppVersion).equals("true") && (monthly || annually)) {
            premiumMenuItem.setVisible(false);
        } else {
            premiumMenuItem.setVisible(true);
        }
    }

    @Override
    public final void onBackPressed() {
        // An open drawer takes the back press, so the user stays on the current fragment instead
        // of leaving it.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            // An IllegalStateException from the default back handling is reported to crash logging
            // and swallowed, so that press simply does nothing.
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                AppServices.getCrashlyticsService().logException(e);
                Log.e("backPressed", "onBackPressed: " + e.getMessage());
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        com.bumptech.glide.d_2.y();
        // Token retrieval is asynchronous; TokenCompleteListener gets the result after onCreate
        // has returned.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenCompleteListener());

        // Weak references to the fragment manager and the preferences services; only their targets are read
        FragmentManager manager = getSupportFragmentManager();
        SharedPreferencesServices sharedPreferencesServices = AppServices.getSharedPreferencesServices();
        new WeakReference<>(manager).get();
        new WeakReference<>(sharedPreferencesServices).get();
        // A new billing service replaces the previous one each time the activity is created, and
        // it is given the application context rather than this activity.
        AppServices.setBillingService(new BillingService(getApplicationContext()));

        // Both services are fetched before super.onCreate because the theme must be applied before
        // the base class sets up the window.
        themesService = AppServices.getThemesService();
        switchActivityService = AppServices.getSwitchActivityService();
        // The chosen theme is applied before super.onCreate and before any layout is inflated, so
        // every view is created with it.
        onApplyThemeResource(getTheme(), themesService.getThemeResource(), false);

        super.onCreate(savedInstanceState);

        // Theme index 0 (light) selects activity_drawer; any other value selects
        // activity_drawer_tablet, the dark variant.
        this.setContentView(themesService.preferences.getThemeIndex() == 0 ? R.layout.activity_drawer : R.layout.activity_drawer_tablet);

        // The cast assumes nav_host_fragment is a NavHostFragment in both layouts; this lookup
        // only works after setContentView.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        NavController navController = navHostFragment.getNavController();

        NavigationHelper switchFragmentServiceNew = new NavigationHelper();
        switchFragmentServiceNew.navigationController = navController;
        switchFragmentServiceNew.services = AppServices.getSharedPreferencesServices();
        // Published before handleIntentPath and openFragment run, both of which fetch the helper
        // back from AppServices instead of keeping a field.
        AppServices.setSwitchFragmentServiceNew(switchFragmentServiceNew);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new WeakTargetHolder(this));

        // Initialize header views
        headerView = navigationView.getHeaderView(0);
        headerUsernameView = headerView.findViewById(R.id.nav_header_username);
        headerAvatarView = headerView.findViewById(R.id.nav_header_icon);

        // Set click listeners for header
        headerUsernameView.setOnClickListener(new DrawerClickListener(this, 0));
        // Both header views use action code 0, so tapping the name or the avatar has the same
        // effect.
        headerAvatarView.setOnClickListener(new DrawerClickListener(this, 0));

        // Initialize menu item views
        toggleButton = navigationView.getMenu().findItem(R.id.nf_message_switch).getActionView().findViewById(R.id.drawer_message_toggle);
        usernameView = navigationView.getMenu().findItem(R.id.submission_other_in).getActionView().findViewById(R.id.drawer_messages_count);
        totalCountView = navigationView.getMenu().findItem(R.id.drawer_messages).getActionView().findViewById(R.id.drawer_messages_total);
        notificationsCountView = navigationView.getMenu().findItem(R.id.drawer_notifications_large).getActionView().findViewById(R.id.drawer_messages_notifications);
        // Must be assigned before handleIntentPath, which calls updatePremiumMenuItemVisibility on
        // it.
        premiumMenuItem = navigationView.getMenu().findItem(R.id.nav_premium);

        // Set initial values
        headerUsernameView.setText(prefsService.sessionStore.getSortOrder());
        // The toggle starts from the stored flag; its listener below uses action code 1.
        toggleButton.setChecked(prefsService.sessionStore.isToggleOn());

        // Set toggle button listener
        toggleButton.setOnClickListener(new DrawerClickListener(this, 1));

        // Initialize count containers
        countsContainer = headerView.findViewById(R.id.nav_header_indicators_container);
        submissionsCountView = headerView.findViewById(R.id.nav_header_messages_count);
        commentsCountView = headerView.findViewById(R.id.nav_header_notifications_count);
        journalsCountView = headerView.findViewById(R.id.nav_header_journals_count);
        favoritesCountView = headerView.findViewById(R.id.nav_header_favorites_count);
        watchesCountView = headerView.findViewById(R.id.nav_header_watches_count);
        notesCountView = headerView.findViewById(R.id.nav_header_notes_count);

        // Set click listeners for counts
        submissionsCountView.setOnClickListener(new DrawerClickListener(this, 6));
        // Each count view gets its own action code, and the codes do not follow header order:
        // submissions 6, comments 2, journals 4, favorites 3, watches 7, notes 5.
        commentsCountView.setOnClickListener(new DrawerClickListener(this, 2));
        journalsCountView.setOnClickListener(new DrawerClickListener(this, 4));
        favoritesCountView.setOnClickListener(new DrawerClickListener(this, 3));
        watchesCountView.setOnClickListener(new DrawerClickListener(this, 7));
        notesCountView.setOnClickListener(new DrawerClickListener(this, 5));

        // Must be found before handleIntentPath, which hides it.
        progressBar = findViewById(R.id.toolbar_progress);

        // Load user data if needed: the avatar is read from the user's profile page
        if (prefsService.sessionStore.getAvatar() == null) {
            // Runs only while no avatar is stored, loading the stored start page in the
            // background.
            new BackgroundTask(this).execute(new String[]{prefsService.sessionStore.getStartPage()});
        }

        // Needs every count view and the container found above; loadAvatar returns at once if the
        // avatar is still missing.
        updateDrawerCounts();
        loadAvatar();


        // Request the user's permissions from the API
        PermissionsTarget permissionsTarget = new PermissionsTarget(this);
        // Fails early if the API service has not been initialized
        AppServices.getApiService();
        UserPermissionsCallback permissionsCallback = new UserPermissionsCallback(permissionsTarget);
        PermissionsTaskParam permissionsParam = new PermissionsTaskParam();
        // The task is a single shared instance configured through static fields, so param and
        // callback must be set before execute, and each new creation of this activity overwrites
        // them.
        PermissionsTask2 permissionsTask = PermissionsTask2.INSTANCE;
        PermissionsTask2.param = permissionsParam;
        PermissionsTask2.callback = permissionsCallback;
        new ApiAuthService(permissionsTask).execute();

        // Runs every 15 minutes while a network is connected; REPLACE under a unique name means
        // each onCreate cancels the existing schedule and starts a new one, so only one such job
        // is scheduled.
        PeriodicWorkRequest updateRequest = new PeriodicWorkRequest.Builder(UpdateTemporaryToken.class, 15, TimeUnit.MINUTES).setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build();
        WorkManager workManager = WorkManager.getInstance(AppServices.getApplicationContext());
        workManager.enqueueUniquePeriodicWork("unique_server_update_temporary_token", ExistingPeriodicWorkPolicy.REPLACE, updateRequest);

        // Handle intent if applicable
        handleIntentPath();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        updateNavItemVisibility();
    }

    @Override
    public final void hookOnResume() {
        complainReceiver = new ComplainReceiver();
        // Each receiver reacts only to its own action string, so a sender must broadcast the exact
        // same string through LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).registerReceiver(complainReceiver, new IntentFilter("one.furaffnoc.android.browser.complain"));

        hideSubmissionButtonReceiver = new HideSubmissionReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(hideSubmissionButtonReceiver, new IntentFilter("one.furaffnoc.android.service.BillingHideSubmissionButtonAdvancedFeatures"));

        showSubscribeReceiver = new ShowSubscribeReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(showSubscribeReceiver, new IntentFilter("one.furaffnoc.android.service.BillingShowSubscribeAdvancedFeaturesReceiver"));
    }

    @Override
    public final void hookOnPause() {
        // Removes the same three instances registered in hookOnResume, so each resume and pause
        // pair leaves none of them registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(complainReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(hideSubmissionButtonReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(showSubscribeReceiver);
    }

    public final void handleIntentPath() {
        progressBar.hide();
        // A missing or empty extra falls to the else branch, which may restore the last panel
        // instead.
        String internalPath = getIntent().getStringExtra("path");

        if (internalPath != null && !internalPath.isEmpty()) {
            NavigationHelper switchFragmentService = AppServices.getSwitchFragmentServiceNew();
            // The path is appended to the site base, then tested against the patterns in order and
            // the first match wins; for example "/view/123/" matches the first pattern and opens
            // the view, while a path matching none opens nothing.
            String href = "https://www.dordetor.net".concat(internalPath);

            if (href.matches("((http(s)?://)?(www.)?dordetor.net)?/view/(\\d)+(/?)(#cid:(\\d)+(/?))?")) {
                switchFragmentService.openView(href, "", null, true);
            } else if (href.matches("((http(s)?://)?(www.)?dordetor.net)?/user/(\\w|\\.|~|-)+(/?)")) {
                switchFragmentService.openAuthor(href, "", true);
            } else if (href.matches("((http(s)?://)?(www.)?dordetor.net)?/full/(\\d)+(/?)(#cid:(\\d)+(/?))?")) {
                switchFragmentService.openView(href, "", null, true);
            } else if (href.matches("((http(s)?://)?(www.)?dordetor.net)?/journal/(\\d)+(/?)(#cid:(\\d)+(/?))?")) {
                switchFragmentService.openJournal(href, null, true);
            } else if (href.matches("((http(s)?://)?(www.)?dordetor.net)?/gallery/(\\w|\\.|~|-)+(/?)")) {
                // gallery and scraps both open the user gallery with the name taken from href, and
                // view and full both go to openView.
                switchFragmentService.openUserGallery(MessageUtils.getAuthorSrcName(href), true);
            } else if (href.matches("((http(s)?://)?(www.)?dordetor.net)?/favorites/(\\w|\\.|~|-)+(/?)")) {
                switchFragmentService.openUserFavorites(MessageUtils.getAuthorSrcName(href), true);
            } else if (href.matches("((http(s)?://)?(www.)?dordetor.net)?/watchlist/to/(\\w|\\.|~|-)+(/?)")) {
                // The two watchlist branches pass the bare internalPath rather than the prefixed
                // href.
                switchFragmentService.openWatched("", internalPath, true);
            } else if (href.matches("((http(s)?://)?(www.)?dordetor.net)?/watchlist/by/(\\w|\\.|~|-)+(/?)")) {
                switchFragmentService.openWatchers("", internalPath, true);
            } else if (href.matches("((http(s)?://)?(www.)?dordetor.net)?/scraps/(\\w|\\.|~|-)+(/?)")) {
                switchFragmentService.openUserGallery(MessageUtils.getAuthorSrcName(href), true);
            } else if (href.matches("((http(s)?://)?(www.)?dordetor.net)?/journals/(\\w|\\.|~|-)+(/?)")) {
                switchFragmentService.openUserJournals("", href, true);
            }
        } else {
            NavigationHelper switchFragmentService = AppServices.getSwitchFragmentServiceNew();
            // The last panel is restored only when there is no current destination or it is
            // submission_panel_home; any other destination is left as it is.
            NavDestination destination = switchFragmentService.navigationController.getCurrentDestination();

            if (destination == null || Integer.valueOf(destination.getId()).equals(R.id.submission_panel_home)) {
                BaseIconProvider shp = switchFragmentService.services.sessionStore;
                // Falls back to "browse" when the key is absent; the null check below covers a
                // stored null value.
                String lastPanel = shp.getString(shp.context.getString(2131952154), "browse");

                if (lastPanel != null) {
                    // Unknown stored names open browse, the same as "browse" itself, so some panel
                    // is always opened in this branch.
                    switch (lastPanel) {
                        case "notifications" -> switchFragmentService.openMessageCenter(null, true);
                        case "notes" -> switchFragmentService.openNoteList(true);
                        case "browse" -> switchFragmentService.openBrowse();
                        case "submission" -> switchFragmentService.openSubmissions(true);
                        case "search" -> switchFragmentService.openSearch(null, true);
                        default -> switchFragmentService.openBrowse();
                    }
                } else {
                    switchFragmentService.openBrowse();
                }
            }
        }

        // Runs after either branch, so visibility and the premium item are refreshed whether or
        // not a path was routed.
        updateNavItemVisibility();
        updatePremiumMenuItemVisibility();
        // The broadcast carries no extras; receivers act on the action string alone.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("one.furaffnoc.android.service.BillingManageSlideReceiver"));
    }


    /**
     * Opens the message center at the given panel unless a fragment tagged message_center is
     * already visible; either way the drawer closes, and a null panel is passed on unchanged.
     */
    public final void openFragment(Integer panel) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment frag = manager.findFragmentByTag("message_center");

        if (frag == null || !frag.isVisible()) {
            NavigationHelper switchFragmentService = AppServices.getSwitchFragmentServiceNew();
            switchFragmentService.openMessageCenter(panel, false);
        }
        drawerLayout.closeDrawers();
    }

    public final void updateNavItemVisibility() {
        MenuItem privateMessageItem = navigationView.getMenu().findItem(R.id.drawer_private_messages);
        SharedPreferencesServices pref = AppServices.getSharedPreferencesServices();
        // The private messages item is shown only while the session store reports advanced
        // features.
        privateMessageItem.setVisible(pref.sessionStore.hasAdvancedFeatures());
    }

    public final void updateDrawerCounts() {
        // The submissions menu view (usernameView) gets the raw submissions count.
        String submissionsCount = prefsService.sessionStore.getSubmissionsCount();
        usernameView.setText(submissionsCount);

        // Every header count follows the same rule: an empty stored string hides its view,
        // otherwise the number gets a one-letter suffix, e.g. "12" becomes "12S". The getters must
        // not return null, since equals is called on their results.
        if (submissionsCount.equals("")) {
            submissionsCountView.setVisibility(View.GONE);
        } else {
            submissionsCount = submissionsCount + "S";
            submissionsCountView.setText(submissionsCount);
            submissionsCountView.setVisibility(View.VISIBLE);
        }

        String commentsCount = prefsService.sessionStore.getCommentsCount();
        if (commentsCount.equals("")) {
            commentsCountView.setVisibility(View.GONE);
        } else {
            commentsCount = commentsCount + "C";
            commentsCountView.setText(commentsCount);
            commentsCountView.setVisibility(View.VISIBLE);
        }

        String journalsCount = prefsService.sessionStore.getJournalsCount();
        if (journalsCount.equals("")) {
            journalsCountView.setVisibility(View.GONE);
        } else {
            journalsCount = journalsCount + "J";
            journalsCountView.setText(journalsCount);
            journalsCountView.setVisibility(View.VISIBLE);
        }

        String favoritesCount = prefsService.sessionStore.getFavoritesCount();
        if (favoritesCount.equals("")) {
            favoritesCountView.setVisibility(View.GONE);
        } else {
            favoritesCount = favoritesCount + "F";
            favoritesCountView.setText(favoritesCount);
            favoritesCountView.setVisibility(View.VISIBLE);
        }

        String watchesCount = prefsService.sessionStore.getWatchesCount();
        if (watchesCount.equals("")) {
            watchesCountView.setVisibility(View.GONE);
        } else {
            watchesCount = watchesCount + "W";
            watchesCountView.setText(watchesCount);
            watchesCountView.setVisibility(View.VISIBLE);
        }

        String notesCount = prefsService.sessionStore.getNotesCount();
        // notificationsCountView gets the raw notes count, even when it is empty, before the
        // header view is handled.
        notificationsCountView.setText(notesCount);
        if (notesCount.equals("")) {
            notesCountView.setVisibility(View.GONE);
        } else {
            notesCount = notesCount + "N";
            notesCountView.setText(notesCount);
            notesCountView.setVisibility(View.VISIBLE);
        }

        // The container is hidden only when all six counts are empty; one non-empty count keeps it
        // visible.
        if (prefsService.sessionStore.getSubmissionsCount().equals("") &&
                prefsService.sessionStore.getCommentsCount().equals("") &&
                prefsService.sessionStore.getJournalsCount().equals("") &&
                prefsService.sessionStore.getFavoritesCount().equals("") &&
                prefsService.sessionStore.getWatchesCount().equals("") &&
                prefsService.sessionStore.getNotesCount().equals("")) {
            countsContainer.setVisibility(View.GONE);
        } else {
            countsContainer.setVisibility(View.VISIBLE);
        }

        // The menu total sums comments, journals, favorites and watches only, leaving out
        // submissions and notes; e.g. "3", "", "2", "" gives 3+0+2+0 = 5, shown as "5".
        String commentsTotal = prefsService.sessionStore.getCommentsCount();
        String journalsTotal = prefsService.sessionStore.getJournalsCount();
        String favoritesTotal = prefsService.sessionStore.getFavoritesCount();
        String watchesTotal = prefsService.sessionStore.getWatchesCount();

        if (commentsTotal.equals("")) commentsTotal = "0";
        if (journalsTotal.equals("")) journalsTotal = "0";
        if (favoritesTotal.equals("")) favoritesTotal = "0";
        if (watchesTotal.equals("")) watchesTotal = "0";

        // Each stored count must be empty or a decimal integer, because Integer.valueOf throws
        // NumberFormatException otherwise.
        int total = Integer.valueOf(commentsTotal) + Integer.valueOf(journalsTotal) +
                Integer.valueOf(favoritesTotal) + Integer.valueOf(watchesTotal);

        // A zero total is shown as an empty string rather than "0".
        totalCountView.setText(total > 0 ? String.valueOf(total) : "");
    }

    public final void savePreference(Boolean isToggledOn) {
        BaseIconProvider shp = prefsService.sessionStore;
        // Locking the store instance keeps this write from interleaving with other code that locks
        // on the same object.
        synchronized (shp) {
            // The value comes first and the key second in this putBoolean call.
            shp.putBoolean(isToggledOn, shp.context.getString(R.string.session_is_toggle_on));
        }
    }

    public final void loadAvatar() {
        String cleanurl = prefsService.sessionStore.getAvatar();
        // With no stored avatar, the header keeps its current image.
        if (cleanurl == null) return;

        GlideRequestManager manager = (GlideRequestManager) Glide.with(AppServices.getApplicationContext());
        GlideRequestBuilder requestBuilder = manager.loadDrawable(q_2.t(this, cleanurl));

        // The placeholder shows until the image loads, then the loaded image fades in over it.
        requestBuilder.placeholderResource(R.drawable.ic_theme_light).crossFade().into(headerAvatarView);
    }

    public final void selectDefaultMenuItem() {
        // Only marks the home item as checked; it does not navigate anywhere.
        navigationView.setCheckedItem(R.id.drawer_home);
    }
}
