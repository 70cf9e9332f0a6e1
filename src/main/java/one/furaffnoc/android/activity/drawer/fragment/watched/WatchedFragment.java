/*
 * Shows one user's watch list as a three-column staggered grid inside the drawer activity, loading
 * entries through a background task. onCreate copies the user name and list source from the
 * arguments into a state object. onCreateView logs the screen and picks a layout by theme index.
 * onViewCreated wires up the toolbar, two swipe-refresh layouts, the grid and its adapter. On the
 * first view it resets the state and starts loading page 1; when the view is torn down, the
 * adapter's items are kept and the loaded flag is set, so a re-created view reuses them and only
 * calls showContent.
 */
package one.furaffnoc.android.activity.drawer.fragment.watched;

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

import watchedtask.WatchedTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.common.services.Logger;

import checks.Preconditions;

public class WatchedFragment extends Fragment {
    public Toolbar toolbar;
    public ActionBar actionBar;
    public SwipeRefreshLayout loadingSwipeRefreshLayout;
    public SwipeRefreshLayout contentSwipeRefreshLayout;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    public UserListAdapter adapter;
    public GridSpanTracker scrollListener;
    public DrawerActivity activity;
    /**
     * Holds the user name, source, item list and next page number. Because it is final and lives
     * on the fragment rather than the view, the list survives view re-creation for as long as this
     * fragment instance exists.
     */
    public final WatchedState state = new WatchedState();
    public ProgressBar progressBar;
    /**
     * Stays false until the first onDestroyView. Once it is true, onViewCreated skips the reload
     * and shows the kept items.
     */
    public Boolean loaded;

    public WatchedFragment() {
        super();
        loaded = false;
        // Starts with an empty list so that the first adapter built in onViewCreated gets a
        // non-null list.
        state.items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A missing arguments bundle makes the getString calls throw a NullPointerException.
        // Missing keys just leave the fields null.
        Bundle bundle = getArguments();
        state.userName = bundle.getString("userName");
        state.source = bundle.getString("watchedSrc");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The analytics event is tagged with the list source under the watchedSrc key.
        HashMap<String, String> args = new HashMap<>();
        args.put("watchedSrc", state.source);

        // Each required service is checked before it is used, and its name is handed to
        // Preconditions.fail when it is absent.
        if(AppServices.analiticService==null)
            Preconditions.fail("analiticService");
        AppServices.analiticService.logEvent("watched", args);

        if(AppServices.crashlyticsService==null)
            Preconditions.fail("crashlyticsService");
        Logger.logMessage("Watched: view created - " + state.source);

        ThemeService themeService = AppServices.themesService;
        if(themeService==null)
            Preconditions.fail("themesService");
        int resource;
        // Theme index 0 selects one layout resource; any other index selects the alternative.
        if(themeService.preferences.getThemeIndex()==0)
            resource = 2131493093;
        else
            resource = 2131493092;

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(resource, container, false);
    }

    @Override
    public void onDestroyView() {
        // Setting this makes the next onViewCreated reuse state.items instead of starting over at
        // page 1.
        loaded = true;
        if(adapter!=null)
        {
            // Takes the adapter's current list so the items loaded so far outlive the view. The
            // next adapter is built from state.items.
            state.items = adapter.items;
        }

        // Detaches this view's toolbar from the activity's action bar before the view goes away.
        activity.setSupportActionBar(null);
        toolbar = null;
        actionBar = null;
        progressBar = null;

        // Every view reference is cleared, so the fragment, which outlives its view, holds none of
        // the destroyed hierarchy.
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
        // Cleared on detach. onResume, onViewCreated and onDestroyView dereference activity, so
        // they rely on running while attached.
        activity = null;
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled: it pops the navigation back stack and reports the event as
        // consumed. Any other item returns false.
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
        // The title is a localized label, a colon and the user name; for example, label L and user
        // alice give "L: alice".
        activity.setTitle(activity.getResources().getString(2131951942) + ": " + state.userName);
        // Resets the drawer's menu selection each time this fragment returns to the foreground.
        activity.selectDefaultMenuItem();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(2131296658);
        // Installs this layout's toolbar as the action bar; onDestroyView undoes this.
        activity.setSupportActionBar(toolbar);

        actionBar = activity.getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is enabled only when an action bar
        // exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }

        contentSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(2131296656);
        // Both refresh layouts get their own FragmentHolder listener bound to this fragment.
        contentSwipeRefreshLayout.setOnRefreshListener(new FragmentHolder(this));
        contentSwipeRefreshLayout.setDistanceToTriggerSync(-1);


        loadingSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(2131296657);
        loadingSwipeRefreshLayout.setOnRefreshListener(new FragmentHolder(this));
        loadingSwipeRefreshLayout.setDistanceToTriggerSync(-1);

        progressBar  = (ProgressBar) view.findViewById(2131296655);

        recyclerView = (RecyclerView) view.findViewById(2131296653);

        // The scroll tracker is built with this fragment, the same layout manager and the value 7.
        // It is registered before the layout manager is set on the grid.
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        scrollListener =  new GridSpanTracker(this, layoutManager, 7);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter wraps state.items as it stands, so after view re-creation it shows the kept
        // list. Stable ids let RecyclerView match items across data changes.
        adapter = new UserListAdapter(state.items, activity, 0);
        adapter.setHasStableIds(true);

        recyclerView.setAdapter(adapter);
        // With no item animator, changes to the grid appear without animation.
        recyclerView.setItemAnimator(null);

        // A re-created view already has its data, so the loading views are swapped for the content
        // view and no task is started.
        if(loaded)
        {
            showContent();
            return;
        }
        // First load: the tracker is reset, the next page is set to 2 because the task below
        // fetches page 1, and state.items is replaced by an empty list.
        scrollListener.resetState();
        state.page = 2;
        state.items = new ArrayList<>();
        // The task receives this fragment and page number 1, and runs with the list source as its
        // argument.
        new WatchedTask(this, 1).execute(state.source);
    }

    /**
     * Shows an indefinite snackbar (duration -2 is Snackbar.LENGTH_INDEFINITE) anchored to the
     * toolbar, with an action handled by MultiActionClickListener. Nothing is shown once the view
     * is gone and toolbar is null.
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
     * Hides the progress bar and the loading refresh layout and reveals the content layout. It
     * needs the views from onViewCreated, so it may only be called while the view exists.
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

        // The host is cast to DrawerActivity, so hosting this fragment in any other activity
        // throws ClassCastException.
        DrawerActivity attachedActivity = (DrawerActivity)getActivity();
        activity = new WeakReference<>(attachedActivity).get();
    }
}
