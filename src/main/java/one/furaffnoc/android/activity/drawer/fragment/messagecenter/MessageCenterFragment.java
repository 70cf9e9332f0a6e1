package one.furaffnoc.android.activity.drawer.fragment.messagecenter;

import snackbar.Snackbar;

import themes.ThemeService;

import core.AppServices;

import android.content.Context;
import android.os.BaseBundle;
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
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.clicks.ClickHandler;
import ui.DownloadRequest;
import app.messagecenter.MessageCenterTask;
import app.stats.CollectionCounts;
import app.tabs.FragmentTabAdapter;
import app.ui.listeners.FragmentHolder;

import analytics.AnalyticsLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import kotlinx.coroutines.flow.internal.b_2;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

/**
 * Message center screen: a toolbar with a count badge and a clear action over tabbed pages.
 * messageStore is created once per instance and survives view teardown, so a recreated view can
 * redraw without reloading.
 */
public class MessageCenterFragment extends Fragment {

    public Context context;
    public DrawerActivity drawerActivity;
    public Toolbar toolbar;
    public DownloadRequest drawerToggle;

    public ThemeService themes;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public ViewPager pager;
    public MenuItem  badgeItem;
    public MenuItem  clearItem;
    public static final int DEFAULT_PANEL = 0;

    public final CollectionCounts messageStore;
    public Boolean destroyed = false;

    /**
     * Every list and map starts empty rather than null, so counting and tab binding work before
     * the first load. panel 0 matches DEFAULT_PANEL.
     */
    public MessageCenterFragment() {
        CollectionCounts counts = new CollectionCounts();
        counts.watches = new ArrayList<>();
        counts.submissionComments = new ArrayList<>();
        counts.journalComments = new ArrayList<>();
        counts.shouts = new ArrayList<>();
        counts.favorites = new ArrayList<>();
        counts.journals = new ArrayList<>();
        counts.watchesMap = new HashMap<>();
        counts.submissionCommentsMap = new HashMap<>();
        counts.journalCommentsMap = new HashMap<>();
        counts.shoutsMap = new HashMap<>();
        counts.favoritesMap = new HashMap<>();
        counts.journalsMap = new HashMap<>();
        counts.panel = 0;
        messageStore = counts;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The host must be a DrawerActivity, or the cast throws. The field keeps a strong
        // reference until F() clears it.
        drawerActivity = new WeakReference<>((DrawerActivity) m()).get();
    }

    @Override
    public final void A(Bundle savedInstanceState) {
        super.A(savedInstanceState);

        // Relies on onAttach having already set drawerActivity.
        context = drawerActivity.getApplicationContext();

        ThemeService themesService = AppServices.themesService;
        if (themesService == null) {
            Preconditions.throwUninitializedProperty("themesService");
            // Always throws, so execution never continues without the service.
            throw null;
        }
        themes = themesService;

        BaseBundle arguments = x;
        // The "panel" argument is optional. Without it, the panel set in the constructor is kept.
        if(arguments != null && arguments.containsKey("panel")){
            messageStore.panel = arguments.getInt("panel");
        }

        a0();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int layout;

        // Theme mode 0 picks one menu variant; every other mode picks the other.
        if(themes.preferences.getThemeMode() == 0) {
            layout = 2131623950;
        } else {
            layout = 2131623949;
        }
        inflater.inflate(layout, menu);

        badgeItem = menu.findItem(2131296713);
        clearItem = menu.findItem(2131296712);
        // The menu can be built after data arrives, so the badge is synced to the current counts
        // here.
        updateBadge();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        int layout;

        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Preconditions.throwUninitializedProperty("analiticService");
            throw null;
        }
        AnalyticsLogger.logEvent(analyticsService, "message_center");
        if (AppServices.crashlyticsService == null) {
            Preconditions.throwUninitializedProperty("crashlyticsService");
            throw null;
        }
        Logger.log("Message center: view created");

        if(themes.preferences.getThemeMode() == 0) {
            layout = 2131492997;
        } else {
            layout = 2131492996;
        }

        return inflater.inflate(layout, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(2131296431);
        drawerActivity.setToolbar(toolbar);

        // This listener is added here and removed in E(), so each view registers exactly one.
        // syncState aligns the icon with the drawer's current open state.
        drawerToggle = new DownloadRequest(drawerActivity, drawerActivity.drawerLayout, toolbar);
        drawerActivity.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        progressBar  = view.findViewById(2131296422);
        swipeRefresh = view.findViewById(2131296429);
        swipeRefresh.setOnRefreshListener(new FragmentHolder(this));
        swipeRefresh.setDistanceToTriggerSync(-1);

        pager = view.findViewById(2131296430);
        FragmentManager fragmentManager = l();

        pager.setAdapter(new FragmentTabAdapter(new WeakReference<>(fragmentManager).get(), new WeakReference<>(this).get()));

        TabLayout tabLayout = view.findViewById(2131296428);
        tabLayout.setupWithViewPager(pager);

        // destroyed is true only after a previous view was torn down. Then the counts already in
        // messageStore are shown instead of starting a new load.
        if(destroyed){
            showContent();
        }
        else {
            new MessageCenterTask(this, 1).execute(new Void[0]);
        }
    }

    @Override
    public final void M() {
        W = true;

        drawerActivity.setTitle(drawerActivity.getResources().getString(2131951834));
        drawerActivity.navigationView.setCheckedItem(2131297094);
    }

    @Override
    public final void E() {
        W = true;

        // Makes the next onViewCreated reuse the stored counts.
        destroyed = true;

        drawerActivity.setToolbar(null);
        // With toolbar null, showSnackbar does nothing once the view is gone.
        toolbar = null;
        drawerActivity.drawerLayout.removeDrawerListener(drawerToggle);
        drawerToggle = null;

        progressBar = null;
        swipeRefresh = null;
        pager = null;
    }

    @Override
    public final void F() {
        W = true;

        drawerActivity = null;
    }

    @Override
    public final boolean I(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == 2131296712) {
            // Both items are hidden at once, before the clear task runs on messageStore.
            clearItem.setVisible(false);
            badgeItem.setVisible(false);
            new MessageCenterTask(this, 0).execute(new CollectionCounts[]{messageStore});
        }
        return false;
    }

    /**
     * Needs the view fields set, so it is only valid between onViewCreated and E().
     */
    public final void showContent(){
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);
        pager.getAdapter().d();

        updateBadge();
    }

    public final void updateBadge(){
        int total = messageStore.totalSize();

        // A total of 0 hides both the badge and the clear action. Otherwise the badge title is the
        // number itself, e.g. 7 gives "7".
        if(total > 0){
            String count = String.valueOf(total);
            badgeItem.setTitle(count);
            badgeItem.setVisible(true);
            clearItem.setVisible(true);
        }
        else {
            badgeItem.setVisible(false);
            clearItem.setVisible(false);
        }
    }

    public final void showSnackbar(){
        // Skipped when the view is gone or the fragment is detached.
        if(toolbar != null) {
            Snackbar snackbar = Snackbar.f(toolbar, context.getResources().getString(2131951878), -2);
            snackbar.g(context.getResources().getString(2131951876), new ClickHandler(this));

            if(drawerActivity != null){
                b_2.a(drawerActivity, snackbar);

                snackbar.h();
            }
        }
    }
}
