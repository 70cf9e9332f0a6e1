/*
 * Shows the users who watch a given user as a three-column staggered grid inside the drawer
 * activity, filled by a background load task. Arguments supply the user name and the watchers
 * source, which are stored in a state object kept across views. onCreateView logs the screen and
 * chooses a layout by theme index, and onViewCreated builds the toolbar, refresh layouts, grid and
 * adapter. The first view clears the state, sets the next page to 2 and loads page 1. Later views
 * reuse the items saved in onDestroyView and just reveal the content.
 */
package one.furaffnoc.android.activity.drawer.fragment.watchers;

import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.ActionBar;

import core.AppServices;

import userlist.WatchedState;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.MultiActionClickListener;
import app.ui.grid.GridSpanTracker;
import app.ui.listeners.FragmentHolder;

import themes.ThemeService;

import navigation.NavigationHelper;

import adapters.UserListAdapter;

import watchers.task.WatchersLoadTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

public class WatchersFragment extends Fragment {

    public Toolbar toolbar;
    public SwipeRefreshLayout loadingSwipeRefreshLayout;
    public SwipeRefreshLayout contentSwipeRefreshLayout;
    public StaggeredGridLayoutManager layoutManager;
    public UserListAdapter adapter;
    public GridSpanTracker scrollListener;
    public DrawerActivity activity;
    public ActionBar actionBar;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * Assigned once in the constructor. It carries the user name, source, item list and next page
     * across view re-creation while this fragment instance lives.
     */
    public final WatchedState state;
    /**
     * Becomes true in onDestroyView. onViewCreated then shows the kept items rather than loading
     * again.
     */
    public Boolean loaded;

    public WatchersFragment() {
        super();
        state = new WatchedState();
        loaded = false;
        // An empty starting list gives the first adapter a non-null list to wrap.
        state.items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The arguments bundle must be present, or getString throws a NullPointerException; an
        // absent key only yields null.
        Bundle bundle = getArguments();
        state.userName = bundle.getString("userName");
        state.source = bundle.getString("watchersSrc");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        HashMap<String, String> args = new HashMap<>();
        // The event parameters store the source under the key watchedSrc, and the event name is
        // watchers.
        args.put("watchedSrc", state.source);

        // Every service is checked for null before use, and its name is passed to
        // Preconditions.fail when missing.
        if(AppServices.analiticService==null)
            Preconditions.fail("analiticService");
        AppServices.analiticService.logEvent("watchers", args);

        if(AppServices.crashlyticsService==null)
            Preconditions.fail("crashlyticsService");
        Logger.logMessage("Watchers: view created - " + state.source);

        ThemeService themeService = AppServices.themesService;
        if(themeService==null)
            Preconditions.fail("themesService");
        int resource;
        // Index 0 chooses one layout; any other theme index chooses the other.
        if(themeService.preferences.getThemeIndex()==0)
            resource = 2131493099;
        else
            resource = 2131493098;

        // The view is not attached here, because the fragment manager inserts it into the
        // container.
        return inflater.inflate(resource, container, false);
    }

    @Override
    public void onDestroyView() {
        // Flags the data as loaded so that a re-created view keeps the current list instead of
        // fetching page 1 again.
        loaded = true;
        if(adapter!=null)
        {
            // Saves the adapter's list into state; the next view's adapter is built from
            // state.items.
            state.items = adapter.items;
        }
        // Removes this view's toolbar from the activity's action bar before the view is destroyed.
        activity.setSupportActionBar(null);
        toolbar = null;
        actionBar = null;
        progressBar = null;

        // Drops all references to the destroyed view hierarchy, since the fragment instance lives
        // on without its view.
        contentSwipeRefreshLayout = null;
        loadingSwipeRefreshLayout = null;
        recyclerView = null;
        layoutManager = null;

        adapter = null;
        scrollListener = null;

        super.onDestroyView();
    }

    @Override
    public void onDetach(){
        // Null after detach. onResume and the view callbacks dereference activity, so they depend
        // on the fragment being attached.
        activity = null;
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the up arrow, by popping the back stack and returning true; other items
        // return false.
        if(item.getItemId() == android.R.id.home)
        {
            NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
            if(navigationHelper==null)
                Preconditions.fail("switchFragmentServiceNew");
            navigationHelper.popBackStack();
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the title as a localized label, a colon and the user name, so label L with user
        // bob reads "L: bob".
        activity.setTitle(activity.getResources().getString(2131951943) + ": " + state.userName);
        // Restores the drawer's default menu selection whenever this screen resumes.
        activity.selectDefaultMenuItem();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(2131296665);
        // This layout's toolbar becomes the action bar until onDestroyView clears it.
        activity.setSupportActionBar(toolbar);

        actionBar = activity.getSupportActionBar();
        // The action bar may be null, so the up arrow is enabled only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }

        contentSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(2131296663);
        // Each refresh layout is given its own FragmentHolder tied to this fragment.
        contentSwipeRefreshLayout.setOnRefreshListener(new FragmentHolder(this));
        contentSwipeRefreshLayout.setDistanceToTriggerSync(-1);


        loadingSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(2131296664);
        loadingSwipeRefreshLayout.setOnRefreshListener(new FragmentHolder(this));
        loadingSwipeRefreshLayout.setDistanceToTriggerSync(-1);

        progressBar  = (ProgressBar) view.findViewById(2131296662);

        recyclerView = (RecyclerView) view.findViewById(2131296660);

        // Three vertical columns. The scroll tracker gets this fragment, the same layout manager
        // and the value 8, and is added before the layout manager is set.
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        scrollListener =  new GridSpanTracker(this, layoutManager, 8);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is built on the current state.items, so a re-created view shows the saved
        // list. Stable ids let RecyclerView track items across changes.
        adapter = new UserListAdapter(state.items, activity, 1);
        adapter.setHasStableIds(true);

        recyclerView.setAdapter(adapter);
        // Removing the item animator makes grid updates appear without animation.
        recyclerView.setItemAnimator(null);

        // With data already loaded, only the content view is revealed and no new task runs.
        if(loaded)
        {
            showContent();
            return;
        }
        // First load: the tracker is reset, page 2 is queued as next because the task fetches page
        // 1, and state.items gets an empty list.
        scrollListener.resetState();
        state.page = 2;
        state.items = new ArrayList<>();
        // Runs the watchers load task for page 1 with the source string as its argument.
        new WatchersLoadTask(this, 1).execute(state.source);
    }

    /**
     * Builds an indefinite snackbar (-2 is Snackbar.LENGTH_INDEFINITE) on the toolbar, with an
     * action handled by MultiActionClickListener. It does nothing once toolbar has been cleared.
     */
    public void showErrorSnackbar()
    {
        if(toolbar!=null) {
            final Snackbar snackbar = Snackbar.make(toolbar, activity.getApplicationContext().getResources().getString(2131951878), -2);
            snackbar.setAction(activity.getApplicationContext().getResources().getString(2131951876), new MultiActionClickListener(this));

            if(activity!=null) {
                kotlinx.coroutines.flow.internal.b_2.a(activity, snackbar);
                snackbar.show();
            }
        }
    }

    /**
     * Swaps the progress bar and loading layout for the content layout. The views must still
     * exist, so it only works between onViewCreated and onDestroyView.
     */
    public void showContent() {
        progressBar.setVisibility(View.GONE);
        contentSwipeRefreshLayout.setVisibility(View.VISIBLE);
        loadingSwipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);

        // The host must be a DrawerActivity; any other host throws ClassCastException here.
        DrawerActivity attachedActivity = (DrawerActivity)getActivity();
        activity = new WeakReference<>(attachedActivity).get();
    }
}
