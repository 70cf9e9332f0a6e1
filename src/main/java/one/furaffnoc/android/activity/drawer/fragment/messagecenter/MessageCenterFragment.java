/*
 * Hosts the message center screen inside the drawer activity. It installs its own toolbar and
 * drawer toggle, shows a progress bar while a MessageCenterTask runs, and then reveals a tabbed
 * pager whose pages come from a FragmentTabAdapter that is given this fragment. All message
 * collections live in one CollectionCounts built in the constructor, and this fragment passes it
 * on to the tasks. The options menu shows the stored total as a badge next to a clear action. A
 * destroyed flag set in onDestroyView lets a rebuilt view redisplay stored data instead of loading
 * again.
 */
package one.furaffnoc.android.activity.drawer.fragment.messagecenter;

import com.google.android.material.snackbar.Snackbar;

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
import androidx.appcompat.app.ActionBarDrawerToggle;
import app.messagecenter.MessageCenterTask;
import app.stats.CollectionCounts;
import app.tabs.FragmentTabAdapter;
import app.ui.listeners.FragmentHolder;

import analytics.AnalyticsLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import kotlinx.coroutines.flow.internal.b_2;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

public class MessageCenterFragment extends Fragment {

    public Context context;
    public DrawerActivity drawerActivity;
    public Toolbar toolbar;
    public ActionBarDrawerToggle drawerToggle;

    public ThemeService themes;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public ViewPager pager;
    public MenuItem  badgeItem;
    public MenuItem  clearItem;
    public static final int DEFAULT_PANEL = 0;

    /**
     * Built once per fragment instance, so its contents survive view teardown for as long as the
     * fragment lives.
     */
    public final CollectionCounts messageStore;
    /**
     * Once set, it stays true for the rest of the fragment's life, so every later view rebuild
     * skips the initial load.
     */
    public Boolean destroyed = false;

    /**
     * Every list and map starts empty and cachedTotal starts at 0, so code that reads the store
     * before any load sees empty containers rather than null.
     */
    public MessageCenterFragment() {
        CollectionCounts counts = new CollectionCounts();
        counts.watched = new ArrayList<>();
        counts.comments = new ArrayList<>();
        counts.shouts = new ArrayList<>();
        counts.favorites = new ArrayList<>();
        counts.journals = new ArrayList<>();
        counts.cacheByTag = new HashMap<>();
        counts.cacheByUrl = new HashMap<>();
        counts.cacheByHash = new HashMap<>();
        counts.cacheByName = new HashMap<>();
        counts.cacheByDate = new HashMap<>();
        counts.cacheById = new HashMap<>();
        counts.cachedTotal = 0;
        messageStore = counts;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires the host to be a DrawerActivity; any other host throws
        // ClassCastException. get() returns the activity at once, so the field holds a strong
        // reference until onDetach clears it.
        drawerActivity = new WeakReference<>((DrawerActivity) getActivity()).get();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Depends on onAttach having set drawerActivity, which the fragment lifecycle runs before
        // onCreate.
        context = drawerActivity.getApplicationContext();

        ThemeService themesService = AppServices.themesService;
        // The throw null after the call makes sure this branch cannot fall through to use a null
        // service.
        if (themesService == null) {
            Preconditions.throwUninitializedProperty("themesService");
            throw null;
        }
        themes = themesService;

        BaseBundle arguments = getArguments();
        // The optional panel argument overwrites cachedTotal. Without it the value stays 0, the
        // same as DEFAULT_PANEL.
        if(arguments != null && arguments.containsKey("panel")){
            messageStore.cachedTotal = arguments.getInt("panel");
        }

        // Without this call the fragment gets no onCreateOptionsMenu or onOptionsItemSelected
        // callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int layout;

        // Theme index 0 picks one menu layout and any other index picks the alternative. Both must
        // contain the badge and clear items looked up below.
        if(themes.preferences.getThemeIndex() == 0) {
            layout = 2131623950;
        } else {
            layout = 2131623949;
        }
        inflater.inflate(layout, menu);

        badgeItem = menu.findItem(2131296713);
        clearItem = menu.findItem(2131296712);
        // Brings the badge in line with whatever the store already holds, for example when the
        // menu is rebuilt after a load.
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
        // Only the presence of this service is checked; the message itself goes through Logger.
        if (AppServices.crashlyticsService == null) {
            Preconditions.throwUninitializedProperty("crashlyticsService");
            throw null;
        }
        Logger.logMessage("Message center: view created");

        if(themes.preferences.getThemeIndex() == 0) {
            layout = 2131492997;
        } else {
            layout = 2131492996;
        }

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(layout, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(2131296431);
        drawerActivity.setSupportActionBar(toolbar);

        drawerToggle = new ActionBarDrawerToggle(drawerActivity, drawerActivity.drawerLayout, toolbar, R.string.messages_drawer_open, R.string.messages_drawer_close);

        // onDestroyView removes this same toggle instance. syncState makes the toolbar icon match
        // the drawer's current open or closed state.
        drawerActivity.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        progressBar  = view.findViewById(2131296422);
        swipeRefresh = view.findViewById(2131296429);
        // FragmentHolder wraps this fragment as the pull-to-refresh listener.
        swipeRefresh.setOnRefreshListener(new FragmentHolder(this));
        swipeRefresh.setDistanceToTriggerSync(-1);

        pager = view.findViewById(2131296430);
        FragmentManager fragmentManager = getChildFragmentManager();

        // The child fragment manager ties the tab fragments to this fragment rather than to the
        // activity.
        pager.setAdapter(new FragmentTabAdapter(new WeakReference<>(fragmentManager).get(), new WeakReference<>(this).get()));

        TabLayout tabLayout = view.findViewById(2131296428);
        tabLayout.setupWithViewPager(pager);

        // When the view is rebuilt while the fragment instance survives, destroyed is true and the
        // stored data is shown directly. On first creation, a task runs in mode 1 with no input.
        if(destroyed){
            showContent();
        }
        else {
            new MessageCenterTask(this, 1).execute(new Void[0]);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // This runs on every start, so the title and the checked drawer item are set again
        // whenever the screen returns to the foreground.
        drawerActivity.setTitle(drawerActivity.getResources().getString(2131951834));
        drawerActivity.navigationView.setCheckedItem(2131297094);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        destroyed = true;

        // The toolbar is detached from the activity before its reference is dropped, so the
        // activity no longer points at a view from this dead layout.
        drawerActivity.setSupportActionBar(null);
        toolbar = null;
        drawerActivity.drawerLayout.removeDrawerListener(drawerToggle);
        drawerToggle = null;

        // After this, showSnackbar's toolbar check turns it into a no-op. showContent and
        // updateBadge still dereference these fields.
        progressBar = null;
        swipeRefresh = null;
        pager = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        drawerActivity = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Both menu items are hidden at once, and messageStore is handed to a task run in mode 0.
        // Returning false leaves the event unconsumed for every item.
        if (itemId == 2131296712) {
            clearItem.setVisible(false);
            badgeItem.setVisible(false);
            new MessageCenterTask(this, 0).execute(new CollectionCounts[]{messageStore});
        }
        return false;
    }

    /**
     * Swaps the progress bar for the refresh layout and makes the pager's adapter rebuild its
     * pages. It needs a live view and menu, because pager, progressBar and badgeItem are used
     * without null checks.
     */
    public final void showContent(){
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);
        pager.getAdapter().notifyDataSetChanged();

        updateBadge();
    }

    /**
     * For example, a totalSize of 3 sets the badge title to "3" and shows both items. A total of 0
     * or below hides both.
     */
    public final void updateBadge(){
        int total = messageStore.totalSize();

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
        if(toolbar != null) {
            // -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until it is dismissed or its
            // action, a ClickHandler bound to this fragment, is tapped.
            Snackbar snackbar = Snackbar.make(toolbar, context.getResources().getString(2131951878), -2);
            snackbar.setAction(context.getResources().getString(2131951876), new ClickHandler(this));

            if(drawerActivity != null){
                b_2.a(drawerActivity, snackbar);

                snackbar.show();

            }
        }
    }
}
