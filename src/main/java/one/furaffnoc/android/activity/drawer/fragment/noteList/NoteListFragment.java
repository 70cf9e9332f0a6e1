/*
 * Shows the notes of one selected folder in a list, with a toolbar, a drawer toggle, a floating
 * action menu and two pull-to-refresh areas, one for the list and one for the empty view. The
 * folder is picked from a spinner in the options menu, and the four priority menu items call
 * loadNotes. loadNotes clears the shown state and starts a DordeTorTask. The result comes back
 * through onNotesLoaded, which fills the adapter or shows the empty view. noteListState outlives
 * the view and keeps the folder id, the loaded items and a property map across view recreation. A
 * null toolbar marks a destroyed view, and showUndoSnackbar and onNotesLoaded check it before
 * touching any view.
 */
package one.furaffnoc.android.activity.drawer.fragment.noteList;

import notes.ui.NoteListActionListener;

import app.adapter.MultiTypeAdapter;

import analytics.AnalyticsLogger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import checks.Preconditions;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import app.ui.listeners.FragmentHolder;

import com.google.android.material.snackbar.Snackbar;

import app.model2.FavoriteSummary;

import notelist.NoteListResult;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.DrawerActivity;

import one.furaffnoc.android.common.services.AnalyticsService;
import one.furaffnoc.android.common.services.Logger;

import app.ui.grid.GridSpanTracker;

import selection.ItemSelectedListener;

import core.AppServices;

import tasks.DordeTorTask;

import themes.ThemeService;

public class NoteListFragment extends Fragment {
    public DrawerActivity drawerActivity;
    public Toolbar toolbar;
    public ActionBarDrawerToggle drawerToggle;
    public SwipeRefreshLayout refreshLayout;
    public SwipeRefreshLayout emptyRefreshLayout;
    public RecyclerView recyclerView;
    public MultiTypeAdapter noteAdapter;
    public LinearLayoutManager layoutManager;
    public GridSpanTracker scrollListener;
    public ProgressBar progressBar;
    public FloatingActionMenu fabMenu;
    public FloatingActionButton fabAdd;
    public FloatingActionButton fabDelete;
    /**
     * Set in onDestroyView and never reset, so onViewCreated can tell a recreated view from the
     * first one.
     */
    public Boolean viewDestroyed = false;
    public static final int DEFAULT_MODE = 0;
    /**
     * Final and built in the constructor, so it survives onDestroyView. parentId is the selected
     * folder and starts at DEFAULT_MODE (0); properties is replaced with an empty map after each
     * non-empty load.
     */
    public final FavoriteSummary noteListState;

    public NoteListFragment() { 
        noteListState = new FavoriteSummary(); 
        noteListState.parentId = DEFAULT_MODE;
        // Starts empty, so the adapter built before any load shows no rows.
        noteListState.items = new ArrayList<>();
        noteListState.properties = new HashMap<>();
    }

    @Override 
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu, and the spinner and priority
        // items would not appear.
        setHasOptionsMenu(true);
    }

    @Override public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ThemeService themeService = AppServices.themesService;
        if (themeService == null) {
            // If throwUninitialized returns, the following throw null raises a
            // NullPointerException, so the code never goes on with a null service. The same guard
            // is used for each AppServices field below.
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
        // Theme index 0 selects one menu resource and any other index selects the other. Both must
        // hold the item ids looked up below, or findItem returns null and getActionView fails.
        inflater.inflate(
            themeService.preferences.getThemeIndex() == 0
              ? 2131623954
              : 2131623953,
            menu
        );

        MenuItem spinnerMenuItem = menu.findItem(2131297154);
        // The action view must be a Spinner; otherwise the cast throws ClassCastException.
        Spinner spinner = (Spinner) spinnerMenuItem.getActionView();
        // drawerActivity is set in onAttach, which runs before the options menu is created, so it
        // is available as the adapter's context here.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(drawerActivity, 2130903055, 2131493016);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new ItemSelectedListener(3, this));
        // The folder shown stays selected when the menu is built again. Set after the listener,
        // so the selection is reported to it: that loads the folder on the first view.
        spinner.setSelection(noteListState.parentId, false);


        menu.findItem(2131297150);
        menu.findItem(2131297152);
        menu.findItem(2131297151);
        menu.findItem(2131297153);
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsService analyticsService = AppServices.analiticService;
        if (analyticsService == null) {
            Preconditions.throwUninitialized("analiticService");
            throw null;
        }
        // Logged on every view creation, including recreation after onDestroyView.
        AnalyticsLogger.logEvent(analyticsService, "press_notes_notifications");
        if (AppServices.crashlyticsService == null) {
            Preconditions.throwUninitialized("crashlyticsService");
            throw null;
        }
        Logger.logMessage("Note list: view created");

        ThemeService themeService = AppServices.themesService;
        if (themeService == null) {
            Preconditions.throwUninitialized("themesService");
            throw null;
        }
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(
            themeService.preferences.getThemeIndex() == 0
                ? 2131493015
                : 2131493014,
            container,
            false
        );
    }

    @Override public final void onDestroyView() {
        // onViewCreated reads this flag to show the kept notes at once instead of waiting for a
        // load.
        viewDestroyed = true;
        // Releasing the action bar and removing the drawer listener drops the activity's links to
        // the old view. The view fields nulled below are rebuilt in onViewCreated.
        drawerActivity.setSupportActionBar(null);
        // A null toolbar is the signal that showUndoSnackbar and onNotesLoaded use to drop work
        // after the view is gone.
        toolbar = null;
        drawerActivity.drawerLayout.removeDrawerListener(drawerToggle);
        drawerToggle = null;
        progressBar = null;
        emptyRefreshLayout = null;
        refreshLayout = null;
        recyclerView = null;
        layoutManager = null;
        noteAdapter = null;
        scrollListener = null;
        fabMenu = null;
        fabAdd = null;
        fabDelete = null;
        super.onDestroyView();
    }

    @Override 
    public final void onDetach() {
        // Cleared on detach; onNotesLoaded checks it before updating the drawer counts.
        drawerActivity = null;
        super.onDetach();
    }

    @Override 
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Each priority item reloads the current folder with the action "set_prio" and a level;
        // for example, the first id passes "high". Unknown ids return false so other handlers can
        // take the item.
        if (itemId == 2131297150) {
            loadNotes("set_prio", "high");
            return true;
        } else if (itemId == 2131297152) {
            loadNotes("set_prio", "medium");
            return true;
        } else if (itemId == 2131297151) {
            loadNotes("set_prio", "low");
            return true;
        } else if (itemId == 2131297153) {
            loadNotes("set_prio", "none");
            return true;
        }
        return false;
    }

    @Override 
    public final void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen sets the title and the drawer's checked
        // entry again.
        drawerActivity.setTitle(drawerActivity.getResources().getString(2131951815));
        drawerActivity.navigationView.setCheckedItem(2131297098);
    }

    @Override 
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(2131296485);
        drawerActivity.setSupportActionBar(toolbar);
        // The toggle links the toolbar's home button to the activity's drawer. syncState then
        // matches the icon to the drawer's current open or closed state.
        drawerToggle = new ActionBarDrawerToggle(drawerActivity, drawerActivity.drawerLayout, toolbar, R.string.messages_drawer_open, R.string.messages_drawer_close);
        drawerActivity.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        fabMenu = view.findViewById(2131296473);
        fabMenu.setIconToggleAnimatorSet(kotlinx.coroutines.flow.internal.b_2.f(fabMenu));

        fabAdd = view.findViewById(2131296471);
        // Every button gets the same listener class with a different code (3, 0, 4 and 2, plus 1
        // for the snackbar action), so what a click does depends on that code.
        fabAdd.setOnClickListener(new NoteListActionListener(this, 3));

        FloatingActionButton fabFavorite = view.findViewById(2131296469);
        fabFavorite.setOnClickListener(new NoteListActionListener(this, 0));

        FloatingActionButton fabNotes = view.findViewById(2131296472);
        fabNotes.setOnClickListener(new NoteListActionListener(this, 4));

        fabDelete = view.findViewById(2131296470);
        fabDelete.setOnClickListener(new NoteListActionListener(this, 2));

        refreshLayout = view.findViewById(2131296483);
        // Both the list area and the empty view get a refresh listener, so a pull works whether or
        // not notes are shown.
        refreshLayout.setOnRefreshListener(new FragmentHolder(this));
        refreshLayout.setDistanceToTriggerSync(-1);

        emptyRefreshLayout = view.findViewById(2131296484);
        emptyRefreshLayout.setOnRefreshListener(new FragmentHolder(this));
        emptyRefreshLayout.setDistanceToTriggerSync(-1);
        progressBar = view.findViewById(2131296482);

        recyclerView = view.findViewById(2131296480);
        layoutManager = new LinearLayoutManager(drawerActivity);

        // The scroll listener gets the same layout manager that the RecyclerView uses, so it reads
        // positions from the shown list.
        scrollListener = new GridSpanTracker(this, layoutManager, 3);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets its own copy of the items. onNotesLoaded later clears and refills
        // adapter.items rather than handing it a new list.
        noteAdapter = new MultiTypeAdapter(new ArrayList<>(noteListState.items), this);
        noteAdapter.setHasStableIds(true);
        recyclerView.setAdapter(noteAdapter);
        // With no item animator, refreshes redraw rows without change animations.
        recyclerView.setItemAnimator(null);

        // The view is being recreated: the notes are already loaded
        if (viewDestroyed) updateVisibility();
    }

    public final void showUndoSnackbar() {
        // Returns early when the view is gone, since the snackbar is anchored to the toolbar.
        if (toolbar == null) return;

        // -2 is Snackbar.LENGTH_INDEFINITE, so the message stays until its action is used or it is
        // dismissed.
        Snackbar snackbar = Snackbar.make(
            toolbar, 
            drawerActivity.getApplicationContext().getResources().getString(2131951878), 
            -2
        );
        snackbar.setAction(drawerActivity.getApplicationContext().getResources().getString(2131951876), 
            new NoteListActionListener(this, 1));

        if (drawerActivity == null) return;

        kotlinx.coroutines.flow.internal.b_2.a(drawerActivity, snackbar);
        snackbar.show();
    }

    public final void loadNotes(String string, String string2) {
        // Resets paging and the kept items, then shows only the progress bar until onNotesLoaded
        // picks between the list and the empty view.
        scrollListener.resetState();
        noteListState.count = 2;
        noteListState.items = new ArrayList<>();
        progressBar.setVisibility(View.VISIBLE);
        emptyRefreshLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        fabMenu.setVisibility(View.GONE);
        // The menu is closed with animation so that it is not left open when updateVisibility
        // shows it again.
        fabMenu.close(true);

        // Each call starts a new task with the current folder id and property map. The two strings
        // are passed as the task's parameters, for example ("set_prio", "low").
        new DordeTorTask(this, noteListState.parentId, noteListState.properties)
            .execute(new String[]{string, string2});
    }

    public final void onNotesLoaded(NoteListResult noteListResult) {
        // A result that arrives after the view was destroyed is dropped, and the drawer counts are
        // not updated then.
        if (toolbar == null) return;

        // An empty result leaves items as the empty list set in loadNotes, shows the empty view
        // and hides the action menu.
        if (noteListResult.notes.a.size() > 0) {
            noteListState.items = noteListResult.notes.a;
            // The adapter's own list object is kept and only its contents are replaced.
            noteAdapter.items.clear();
            noteAdapter.items.addAll(noteListState.items);
            noteAdapter.refresh();
            noteListState.properties = new HashMap<>();
            updateVisibility();
        } else {
            progressBar.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            emptyRefreshLayout.setVisibility(View.VISIBLE);
            fabMenu.setVisibility(View.GONE);
        }

        DrawerActivity drawerActivity = this.drawerActivity;
        // Runs for both empty and non-empty results while the fragment is attached.
        if (drawerActivity != null) drawerActivity.updateDrawerCounts();
    }

    public final void updateVisibility() {
        // parentId is boxed, so equals(7) compares values. Folder 7 gets a different add label and
        // is the only folder with a visible delete button; parentId 0 (DEFAULT_MODE), for example,
        // hides fabDelete.
        if (noteListState.parentId.equals(7)) {
            fabAdd.setLabelText(drawerActivity.getResources().getString(2131951753));
        } else {
            fabAdd.setLabelText(drawerActivity.getResources().getString(2131951922));
        }

        if (noteListState.parentId.equals(7)) {
            fabDelete.setVisibility(View.VISIBLE);
        } else {
            fabDelete.setVisibility(View.GONE);
        }

        // Shows the list and the action menu and hides the progress bar and the empty view.
        progressBar.setVisibility(View.GONE);
        emptyRefreshLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        fabMenu.setVisibility(View.VISIBLE);
    }

    @Override public final void onAttach(Context context) {
        super.onAttach(context);
        // The WeakReference is dereferenced at once, so the field holds a normal strong reference
        // until onDetach clears it. The cast throws if the host activity is not a DrawerActivity.
        drawerActivity = new WeakReference<>((DrawerActivity) getActivity()).get();
    }
}
