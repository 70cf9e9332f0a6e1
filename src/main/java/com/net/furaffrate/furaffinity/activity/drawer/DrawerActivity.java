/*
 * Hosts the navigation drawer and the navigation-driven content area of the app. onCreate applies
 * the saved theme, builds a SwitchFragmentService from the nav host and stores it in AppServices,
 * wires the drawer header and menu views, and starts profile, popular and token background work.
 * It then calls openStartPage, which shows either the configured start page or the screen named by
 * the launching intent's "path" extra. Header counts and menu visibility are read from
 * AppPreferences by updateNotificationCounts, updatePopularVisibility and updateSubscribeItem,
 * which billing receivers and callbacks can call again later. Shared services live in AppServices
 * statics; reading one before it is set throws an uninitialized-property exception.
 */
package com.net.furaffrate.furaffinity.activity.drawer;

import aj.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.z_2;
import androidx.navigation.fragment.NavHostFragment;

import b0.ExecutorTask;
import b2.Constraints;
import b2.ExistingWorkPolicy;
import b2.NetworkType;
import b2.PeriodicWorkRequest;
import b2.WorkRequest;

import bg.ProfileFetchTask;

import c2.WorkContinuationImpl;
import c2.WorkManagerImpl;

import ch.ThemeService;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.net.furaffrate.furaffinity.R;

import g7.AppInitializer;
import g7.AppServices;
import h1.LocalBroadcastManager;
import h8.FirebaseInstanceIdInternal;
import hi.ActivityCallbacks;
import hi.ApiService;
import hj.Regex;
import jh.BillingHideSubmissionReceiver;
import jh.BillingShowSubscribeReceiver;
import jh.ComplainReceiver;
import kg.ConnectivityMonitor;
import kh.PremiumPurchaseCallbacks;
import kh.PurchaseCallbacks;
import mg.NotificationChannels;
import n0.ProgressBarRunnable;
import o1.IndexedAction;
import r9.BaseActivity;
import s1.SwitchFragmentService;
import th.PopularResultHandler;
import u8.SubmissionApi;
import ug.AppPreferences;
import ug.CrashReporter;
import ug.SwitchActivityService;
import v5.PathUtils;
import vg.TokenRefresher;
import wg.PreferenceStore;
import xh.PopularFilter;
import xh.PopularRepository;
import z5.Task;
import z5.TaskCompletionSource;
import zf.AvatarClickListener;
import zf.CommentCountClickListener;
import zf.FavoriteCountClickListener;
import zf.JournalCountClickListener;
import zf.NavigationItemSelectedListener;
import zf.NoteCountClickListener;
import zf.NsfwToggleListener;
import zf.SubmissionCountClickListener;
import zf.WatchCountClickListener;

import j1.BaseNavController;
import j1.Destination;
import j1.HostNavController;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Activity which controls the navigation drawer.
 */
public class DrawerActivity extends BaseActivity implements PremiumPurchaseCallbacks, PurchaseCallbacks, ActivityCallbacks {
    /**
     * Drawer menu view; its menu supplies the popular, subscribe, NSFW and badge items looked up
     * in onCreate.
     */
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    /**
     * NSFW switch held in the nav_nsfw menu item's action view; onCreate seeds it from the stored
     * NSFW flag.
     */
    public ToggleButton nsfwToggle;
    /**
     * Subscribe menu item whose visibility updateSubscribeItem sets from the billing permissions.
     */
    public MenuItem subscribeAdvancedItem;
    /**
     * Badge text views inside menu item action views: submissions, message center, and notes, in
     * that order.
     */
    public TextView submissionNotificationView;
    public TextView messageCenterNotificationView;
    public TextView noteListNotificationView;
    /**
     * First child of the navigation view's header container; the username, avatar and count views
     * are all found inside it.
     */
    public View headerView;
    public TextView usernameView;
    public AppCompatImageView avatarView;
    /**
     * Header count chips, one per kind; each is hidden when its stored count is empty and opens
     * the matching list when clicked.
     */
    public TextView submissionCountView;
    public TextView commentCountView;
    public TextView journalCountView;
    public TextView favoriteCountView;
    public TextView watchCountView;
    public TextView noteCountView;
    /**
     * Row that holds the count chips; it is hidden only when all six stored counts are empty.
     */
    public LinearLayout notificationsLayout;
    /**
     * Progress bar that openStartPage posts a runnable to before routing.
     */
    public ContentLoadingProgressBar contentLoading;
    /**
     * Copied from AppServices in onCreate, before super.onCreate, so the theme is known before the
     * layout is inflated.
     */
    public ThemeService themeService;
    public SwitchActivityService switchActivityService;
    /**
     * Local broadcast receivers kept in fields so unregisterReceivers can remove the same
     * instances that were registered.
     */
    public ComplainReceiver complainReceiver;
    public BillingHideSubmissionReceiver hideSubmissionReceiver;
    public BillingShowSubscribeReceiver showSubscribeReceiver;

    /**
     * The three receivers listen on LocalBroadcastManager, so only broadcasts sent inside this
     * process reach them; each action string below is the contract with whoever sends it.
     */
    @Override
    public final void registerReceivers() {
        super.registerReceivers();
        this.complainReceiver = new ComplainReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(this.complainReceiver, new IntentFilter("com.net.furaffrate.furaffinity.browser.complain"));
        // Billing receivers get this activity so they can call back into it, for example
        // updateSubscribeItem through the purchase callback interfaces.
        this.hideSubmissionReceiver = new BillingHideSubmissionReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.hideSubmissionReceiver, new IntentFilter("com.net.furaffrate.furaffinity.service.BillingHideSubmissionButtonAdvancedFeatures"));
        this.showSubscribeReceiver = new BillingShowSubscribeReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.showSubscribeReceiver, new IntentFilter("com.net.furaffrate.furaffinity.service.BillingShowSubscribeAdvancedFeaturesReceiver"));
    }

    /**
     * Precondition: registerReceivers must have run first, because the three receiver fields are
     * set only there.
     */
    @Override
    public final void unregisterReceivers() {
        super.unregisterReceivers();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.complainReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.hideSubmissionReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.showSubscribeReceiver);
    }

    /**
     * Routes to the first screen, then refreshes drawer items that depend on preferences and
     * billing state. It needs AppServices.switchFragmentServiceNew, which onCreate sets just
     * before calling this method.
     */
    public final void openStartPage() {
        this.contentLoading.post(new ProgressBarRunnable(this.contentLoading, 0));
        // A missing or empty "path" extra means a normal launch; a non-empty one is treated as a
        // site path to open directly.
        String stringExtra = getIntent().getStringExtra("path");
        if (stringExtra == null || stringExtra.isEmpty()) {
            SwitchFragmentService switchFragmentService = AppServices.switchFragmentServiceNew;
            if (switchFragmentService == null) {
                Intrinsics.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
                throw null;
            }
            // Current nav destination; a null destination or the navigation_init placeholder
            // counts as "nothing shown yet".
            Destination currentDestination = ((BaseNavController) switchFragmentService.navController).getCurrentDestination();
            boolean atInitialDestination = true;
            if ((currentDestination == null || Integer.valueOf(currentDestination.id).equals(Integer.valueOf(R.id.navigation_init))) ? false : true) {
                atInitialDestination = false;
            }
            // The configured start page is only opened when no other destination is shown yet.
            if (atInitialDestination) {
                // Start page preference, keyed by the start_page string resource and defaulting to
                // "browse".
                PreferenceStore preferenceStore = ((AppPreferences) switchFragmentService.preferences).store;
                String startPage = preferenceStore.getString(preferenceStore.context.getString(R.string.start_page), "browse");
                if (startPage != null) {
                    // Unknown values fall to the default branch, so, for example, a stored
                    // "gallery" still opens browse.
                    switch (startPage) {
                        case "submission":
                            switchFragmentService.openSubmissions(true);
                            break;
                        case "browse":
                            switchFragmentService.openBrowse();
                            break;
                        case "search":
                            switchFragmentService.openSearch(null, true);
                            break;
                        case "notes":
                            switchFragmentService.openNotes(true);
                            break;
                        case "notifications":
                            switchFragmentService.openMessageCenter(null, true);
                            break;
                        default:
                            switchFragmentService.openBrowse();
                            break;
                    }
                } else {
                    switchFragmentService.openBrowse();
                }
            }
        } else {
            SwitchFragmentService switchFragmentService = AppServices.switchFragmentServiceNew;
            if (switchFragmentService == null) {
                Intrinsics.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
                throw null;
            }
            // Builds the URL that the patterns below are tested against, from a fixed base address
            // and the extra.
            String url = androidx.activity.result.a_2.l("https://www.dordetor.net", stringExtra);
            // Patterns are tried in this order and the first one that passes decides the screen;
            // each accepts an optional scheme and host before the path. A path that fits none of
            // them opens nothing here.
            if (new Regex("((http(s)?://)?(www.)?furaffinity.net)?/view/(\\d)+(/?)(#cid:(\\d)+(/?))?").a(url)) {
                switchFragmentService.openSubmission(url, "", null, true);
            } else if (new Regex("((http(s)?://)?(www.)?furaffinity.net)?/user/(\\w|\\.|~|-)+(/?)").a(url)) {
                switchFragmentService.openUser(url, "", true);
            } else if (new Regex("((http(s)?://)?(www.)?furaffinity.net)?/full/(\\d)+(/?)(#cid:(\\d)+(/?))?").a(url)) {
                switchFragmentService.openSubmission(url, "", null, true);
            } else if (new Regex("((http(s)?://)?(www.)?furaffinity.net)?/journal/(\\d)+(/?)(#cid:(\\d)+(/?))?").a(url)) {
                switchFragmentService.openJournal(url, null, true);
            } else if (new Regex("((http(s)?://)?(www.)?furaffinity.net)?/gallery/(\\w|\\.|~|-)+(/?)").a(url)) {
                // Gallery and favorites take the name pulled from the URL by
                // PathUtils.getAuthorSrcName rather than the whole URL.
                switchFragmentService.openGallery(PathUtils.getAuthorSrcName(url), true);
            } else if (new Regex("((http(s)?://)?(www.)?furaffinity.net)?/favorites/(\\w|\\.|~|-)+(/?)").a(url)) {
                switchFragmentService.openFavorites(PathUtils.getAuthorSrcName(url), true);
            } else if (new Regex("((http(s)?://)?(www.)?furaffinity.net)?/watchlist/to/(\\w|\\.|~|-)+(/?)").a(url)) {
                // Watchlist screens receive the raw extra, not the built URL.
                switchFragmentService.openWatchlistTo("", stringExtra, true);
            } else if (new Regex("((http(s)?://)?(www.)?furaffinity.net)?/watchlist/by/(\\w|\\.|~|-)+(/?)").a(url)) {
                switchFragmentService.openWatchlistBy("", stringExtra, true);
            } else if (new Regex("((http(s)?://)?(www.)?furaffinity.net)?/scraps/(\\w|\\.|~|-)+(/?)").a(url)) {
                switchFragmentService.openScraps("", url, true);
            } else if (new Regex("((http(s)?://)?(www.)?furaffinity.net)?/scraps/(\\w|\\.|~|-)+(/?)").a(url)) {
                switchFragmentService.openScraps("", url, true);
            }
        }
        // Runs on both branches, after routing.
        updatePopularVisibility();
        updateSubscribeItem();
        // Broadcast for the billing slide receiver, sent once the start screen is chosen.
        LocalBroadcastManager.getInstance(this).c(new Intent("com.net.furaffrate.furaffinity.service.BillingManageSlideReceiver"));
        new IndexedAction(13);
    }

    /**
     * Opens the message center only when no fragment tagged "message_center" exists or the
     * existing one fails its F() check, so an existing one is not opened a second time; num is
     * passed straight to the service.
     */
    public final void openMessageCenter(Integer num) {
        FragmentManager fragmentManager = C();
        Fragment fragment = fragmentManager.findFragmentByTag("message_center");
        if (fragment == null || !fragment.F()) {
            SwitchFragmentService switchFragmentService = AppServices.switchFragmentServiceNew;
            if (switchFragmentService == null) {
                Intrinsics.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
                throw null;
            }
            switchFragmentService.openMessageCenter(num, false);
        }
        // Called on the drawer layout whether or not a new screen was opened.
        this.drawerLayout.e(false);
    }

    /**
     * Shows the Popular menu item only when the stored popular preference is enabled; called from
     * openStartPage, onStart and the permission callback.
     */
    public final void updatePopularVisibility() {
        MenuItem popularItem = this.navigationView.getMenu().findItem(R.id.nav_popular);
        AppPreferences preferences = AppServices.sharedPreferencesServices;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }
        popularItem.setVisible(preferences.store.isPopularEnabled());
    }

    /**
     * Refreshes the drawer header chips and menu badges from stored count strings, where an empty
     * string means no count to show.
     */
    public final void updateNotificationCounts() {
        String submissions = this.appPreferences.store.getSubmissionCount();
        this.submissionNotificationView.setText(submissions);
        String empty = "";
        // An empty count hides its chip (GONE, 8); otherwise the chip shows text built from the
        // count and its letter and becomes VISIBLE (0). The same rule is repeated for each kind
        // below.
        if (submissions.equals("")) {
            this.submissionCountView.setVisibility(8);
        } else {
            String submissionsText = androidx.activity.result.a_2.l(submissions, "S");
            this.submissionCountView.setText(submissionsText);
            this.submissionCountView.setVisibility(0);
        }
        String comments = this.appPreferences.store.getCommentCount();
        if (comments.equals("")) {
            this.commentCountView.setVisibility(8);
        } else {
            String commentsText = androidx.activity.result.a_2.l(comments, "C");
            this.commentCountView.setText(commentsText);
            this.commentCountView.setVisibility(0);
        }
        String journals = this.appPreferences.store.getJournalCount();
        if (journals.equals("")) {
            this.journalCountView.setVisibility(8);
        } else {
            String journalsText = androidx.activity.result.a_2.l(journals, "J");
            this.journalCountView.setText(journalsText);
            this.journalCountView.setVisibility(0);
        }
        String favorites = this.appPreferences.store.getFavoriteCount();
        if (favorites.equals("")) {
            this.favoriteCountView.setVisibility(8);
        } else {
            String favoritesText = androidx.activity.result.a_2.l(favorites, "F");
            this.favoriteCountView.setText(favoritesText);
            this.favoriteCountView.setVisibility(0);
        }
        String watches = this.appPreferences.store.getWatchCount();
        if (watches.equals("")) {
            this.watchCountView.setVisibility(8);
        } else {
            String watchesText = androidx.activity.result.a_2.l(watches, "W");
            this.watchCountView.setText(watchesText);
            this.watchCountView.setVisibility(0);
        }
        String notes = this.appPreferences.store.getNoteCount();
        this.noteListNotificationView.setText(notes);
        if (notes.equals("")) {
            this.noteCountView.setVisibility(8);
        } else {
            String notesText = androidx.activity.result.a_2.l(notes, "N");
            this.noteCountView.setText(notesText);
            this.noteCountView.setVisibility(0);
        }
        // Counts are read again so the row visibility is decided on current values; for example,
        // six empty strings hide the whole row, while a single "4" keeps it visible.
        String s = this.appPreferences.store.getSubmissionCount();
        String j = this.appPreferences.store.getCommentCount();
        String m = this.appPreferences.store.getJournalCount();
        String l = this.appPreferences.store.getFavoriteCount();
        String w = this.appPreferences.store.getWatchCount();
        String o = this.appPreferences.store.getNoteCount();
        if (s.equals("") && j.equals("") && m.equals("") && l.equals("") && w.equals("") && o.equals("")) {
            this.notificationsLayout.setVisibility(8);
        } else {
            this.notificationsLayout.setVisibility(0);
        }
        String j2 = this.appPreferences.store.getCommentCount();
        String m2 = this.appPreferences.store.getJournalCount();
        String l2 = this.appPreferences.store.getFavoriteCount();
        String w2 = this.appPreferences.store.getWatchCount();
        // Empty counts become "0" so Integer.valueOf can parse them; any other text that is not a
        // decimal integer would throw NumberFormatException here.
        String j3 = j2.equals("") ? "0" : j2;
        String m3 = m2.equals("") ? "0" : m2;
        String l3 = l2.equals("") ? "0" : l2;
        String w3 = w2.equals("") ? "0" : w2;
        Integer valueOf = Integer.valueOf(j3);
        Integer valueOf2 = Integer.valueOf(m3);
        Integer valueOf3 = Integer.valueOf(l3);
        Integer valueOf4 = Integer.valueOf(w3);
        // The message center badge counts comments, journals, favorites and watches.
        int total = valueOf.intValue() + valueOf2.intValue() + valueOf3.intValue() + valueOf4.intValue();
        // Example: comments "3", journals "", favorites "2", watches "" give 3+0+2+0 = 5, shown as
        // "5"; a total of 0 clears the badge to an empty string.
        this.messageCenterNotificationView.setText(total > 0 ? String.valueOf(total) : empty);
    }

    /**
     * Stores the NSFW flag under the profile_nsfw key; bool is passed through unchanged.
     */
    public final void setNsfwEnabled(Boolean bool) {
        PreferenceStore store = this.appPreferences.store;
        // Locks the store object so this write does not interleave with other code that
        // synchronizes on the same store.
        synchronized (store) {
            store.putBoolean(bool, store.context.getString(R.string.profile_nsfw));
        }
    }

    /**
     * Loads the stored avatar URL into the header image, with the user avatar placeholder drawable
     * set; it uses the application context from AppServices, so it throws if that is not set yet.
     */
    public final void loadAvatar() {
        Context context = AppServices.applicationContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
            throw null;
        }
        SubmissionApi.with(context).load(this.appPreferences.store.getAvatarUrl()).placeholder(R.drawable.useravatarplaceholder).M().into(this.avatarView);
    }

    public final void clearNavSelection() {
        this.navigationView.setCheckedItem(R.id.nav_none);
    }

    /**
     * Hides the subscribe item only when the env_is_full_app resource reads "true" and at least
     * one of the slide or popular permissions is stored as true; both permissions default to
     * false. Example: a full build with popular true hides it, and any other build always shows
     * it.
     */
    @Override
    public final void updateSubscribeItem() {
        AppPreferences preferences = AppServices.sharedPreferencesServices;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }
        PreferenceStore store = preferences.store;
        String slideKey = store.context.getString(R.string.profile_permission_slide);
        Boolean defaultValue = Boolean.FALSE;
        Boolean slidePermission = store.getBoolean(defaultValue, slideKey);
        Boolean popularPermission = store.getBoolean(defaultValue, store.context.getString(R.string.profile_permission_popular));
        if (getResources().getString(R.string.env_is_full_app).equals("true") && (slidePermission || popularPermission)) {
            this.subscribeAdvancedItem.setVisible(false);
        } else {
            this.subscribeAdvancedItem.setVisible(true);
        }
    }

    /**
     * Popular permission callback; it re-reads the stored preference rather than trusting a passed
     * value.
     */
    @Override
    public final void onPopularPermissionChanged() {
        updatePopularVisibility();
    }

    @Override
    public final void onBackPressed() {
        // 8388611 is Gravity.START, so this looks up the start-side drawer view.
        View drawer = this.drawerLayout.f(8388611);
        // When that drawer exists and passes the layout's o check, the back press goes to the
        // drawer layout and the activity is not popped.
        if (drawer != null ? DrawerLayout.o(drawer) : false) {
            this.drawerLayout.d();
            return;
        }
        // An IllegalStateException from the default back handling is reported to the crash
        // reporter and logged instead of being rethrown.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e2) {
            if (AppServices.crashlyticsService == null) {
                Intrinsics.throwUninitializedPropertyAccessException("crashlyticsService");
                throw null;
            }
            CrashReporter.recordException(e2);
            Log.e("backPressed", "onBackPressed: " + e2.getMessage());
        }
    }

    /**
     * Order matters: the theme is applied before super.onCreate and setContentView, the nav
     * controller exists only after the layout is inflated, and SwitchFragmentService must be
     * stored in AppServices before openStartPage runs at the end.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        NotificationChannels.init();
        FirebaseMessaging messaging;
        // FirebaseMessaging is fetched under a class lock; the token task comes from the
        // instance-id component if present, otherwise from a completion source filled on the
        // messaging executor.
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(AppInitializer.getInstance());
        }
        FirebaseInstanceIdInternal instanceId = messaging.b;
        Task tokenTask;
        if (instanceId != null) {
            tokenTask = instanceId.b();
        } else {
            TaskCompletionSource completionSource = new TaskCompletionSource<>();
            messaging.h.execute(new ExecutorTask(messaging, completionSource, 6));
            tokenTask = completionSource.a;
        }
        // The token task is given a new AppServices instance through b.
        tokenTask.b(new AppServices());
        z_2 supportFragmentManager = C();
        AppPreferences preferences = AppServices.sharedPreferencesServices;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }
        FragmentManager managerReference = (FragmentManager) new WeakReference<>(supportFragmentManager).get();
        AppPreferences preferencesReference = (AppPreferences) new WeakReference<>(preferences).get();
        Context applicationContext = getApplicationContext();
        // A fresh ConnectivityMonitor on the application context replaces any earlier one in
        // AppServices on each create.
        AppServices.connectivityMonitor = new ConnectivityMonitor(applicationContext);
        ThemeService themes = AppServices.themesService;
        if (themes == null) {
            Intrinsics.throwUninitializedPropertyAccessException("themesService");
            throw null;
        }
        this.themeService = themes;
        SwitchActivityService activityService = AppServices.switchActivityService;
        if (activityService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("switchActivityService");
            throw null;
        }
        this.switchActivityService = activityService;
        onApplyThemeResource(getTheme(), this.themeService.getThemeResId(), false);
        super.onCreate(bundle);
        Integer theme = this.themeService.preferences.getThemeId();
        // Theme id 0 selects the light layout; any other id, or no id, selects the dark layout.
        setContentView((theme == null || theme.intValue() != 0) ? (theme != null && theme.intValue() != 1) ? R.layout.activity_drawer_theme_dark : R.layout.activity_drawer_theme_dark : R.layout.activity_drawer_theme_light);
        // The nav host fragment in act_drawer_frame_placeholder supplies the controller that every
        // SwitchFragmentService route uses.
        HostNavController navController = ((NavHostFragment) C().findFragmentById(R.id.act_drawer_frame_placeholder)).m0;
        if (navController == null) {
            throw new IllegalStateException("NavController is not available before onCreate()");
        }
        AppPreferences sharedPreferences = AppServices.sharedPreferencesServices;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferencesServices");
            throw null;
        }
        // Replaces the shared fragment router on each create, so routes always go to this
        // activity's nav controller.
        AppServices.switchFragmentServiceNew = new SwitchFragmentService(navController, sharedPreferences);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.act_drawer_layout);
        this.navigationView = (NavigationView) findViewById(R.id.act_drawer_nav_view);
        this.navigationView.setNavigationItemSelectedListener(new NavigationItemSelectedListener(this));
        this.headerView = this.navigationView.u.p.getChildAt(0);
        this.usernameView = (TextView) this.headerView.findViewById(R.id.act_browse_header_username);
        this.avatarView = (AppCompatImageView) this.headerView.findViewById(R.id.act_browse_header_avatar);
        // Tapping either the username or the avatar triggers the same kind of listener.
        this.usernameView.setOnClickListener(new AvatarClickListener(this));
        this.avatarView.setOnClickListener(new AvatarClickListener(this));
        // Menu badge and toggle views live in menu item action views, so they are found through
        // each item rather than through findViewById on the activity.
        this.nsfwToggle = (ToggleButton) this.navigationView.getMenu().findItem(R.id.nav_nsfw).getActionView().findViewById(R.id.drawer_swf_toggle_button);
        this.submissionNotificationView = (TextView) this.navigationView.getMenu().findItem(R.id.nav_submission).getActionView().findViewById(R.id.drawer_submission_notification_view);
        this.messageCenterNotificationView = (TextView) this.navigationView.getMenu().findItem(R.id.nav_message_center).getActionView().findViewById(R.id.drawer_message_center_notification_view);
        this.noteListNotificationView = (TextView) this.navigationView.getMenu().findItem(R.id.nav_note_list).getActionView().findViewById(R.id.drawer_note_list_notification_view);
        this.subscribeAdvancedItem = this.navigationView.getMenu().findItem(R.id.nav_billing_sub_advanced);
        this.usernameView.setText(this.appPreferences.store.getUsername());
        this.nsfwToggle.setChecked(this.appPreferences.store.isNsfwEnabled());
        this.nsfwToggle.setOnClickListener(new NsfwToggleListener(this));
        this.notificationsLayout = (LinearLayout) this.headerView.findViewById(R.id.nav_notifications);
        this.submissionCountView = (TextView) this.headerView.findViewById(R.id.nav_sub_count);
        this.commentCountView = (TextView) this.headerView.findViewById(R.id.nav_com_count);
        this.journalCountView = (TextView) this.headerView.findViewById(R.id.nav_jou_count);
        this.favoriteCountView = (TextView) this.headerView.findViewById(R.id.nav_fav_count);
        this.watchCountView = (TextView) this.headerView.findViewById(R.id.nav_wat_count);
        this.noteCountView = (TextView) this.headerView.findViewById(R.id.nav_not_count);
        this.submissionCountView.setOnClickListener(new SubmissionCountClickListener(this));
        this.commentCountView.setOnClickListener(new CommentCountClickListener(this));
        this.journalCountView.setOnClickListener(new JournalCountClickListener(this));
        this.favoriteCountView.setOnClickListener(new FavoriteCountClickListener(this));
        this.watchCountView.setOnClickListener(new WatchCountClickListener(this));
        this.noteCountView.setOnClickListener(new NoteCountClickListener(this));
        this.contentLoading = (ContentLoadingProgressBar) findViewById(R.id.act_drawer_content_loading);
        // With no stored avatar URL, a background task is started for the stored profile name.
        if (this.appPreferences.store.getAvatarUrl() == null) {
            new ProfileFetchTask(this).execute(new String[]{this.appPreferences.store.getProfileName()});
        }
        // Counts and avatar are shown from stored values right away.
        updateNotificationCounts();
        loadAvatar();
        ApiService apiService = new ApiService(this);
        // Only checks that the shared apiService exists; the handler wraps the local ApiService
        // built from this activity.
        if (AppServices.apiService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiService");
            throw null;
        }
        PopularResultHandler resultHandler = new PopularResultHandler(apiService);
        PopularFilter filter = new PopularFilter(0);
        // Popular repository statics are set before the token refresher starts, so it starts with
        // a filter and a handler in place.
        PopularRepository repository = PopularRepository.INSTANCE;
        PopularRepository.filter = filter;
        PopularRepository.resultHandler = resultHandler;
        new TokenRefresher(repository).start();
        // Periodic work that only runs while a network connection is available.
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.a = NetworkType.CONNECTED;
        Constraints constraints = new Constraints(constraintsBuilder);
        TimeUnit unit = TimeUnit.MINUTES;
        // Periodic request built with a minute time unit and carrying the connected-network
        // constraint.
        WorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(unit);
        requestBuilder.b.j = constraints;
        WorkRequest workRequest = requestBuilder.a();
        PeriodicWorkRequest periodicRequest = (PeriodicWorkRequest) workRequest;
        Context context = AppServices.applicationContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
            throw null;
        }
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        ExistingWorkPolicy policy = ExistingWorkPolicy.REPLACE;
        // Enqueued under a unique name with the REPLACE policy, so each create swaps out any work
        // already queued under that name instead of adding another.
        new WorkContinuationImpl(workManager, "unique_server_update_temporary_token", policy, Collections.singletonList(periodicRequest)).a();
        openStartPage();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Refreshes the Popular item on every start, since the preference can change while the
     * activity is stopped.
     */
    @Override
    public final void onStart() {
        super.onStart();
        updatePopularVisibility();
    }
}
