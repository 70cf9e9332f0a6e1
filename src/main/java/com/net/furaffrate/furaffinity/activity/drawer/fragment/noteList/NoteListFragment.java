/*
 * Shows a list of notes inside the drawer activity. It has a directory spinner and priority items
 * in the toolbar menu, floating buttons for trash, archive, unread and restore, and
 * pull-to-refresh on both the list and the empty layout. loadNotes resets paging, shows the
 * progress bar and runs a NotesLoadTask with the current directory and index. onNotesLoaded then
 * fills the adapter and picks either the list or the empty layout. More pages come from the
 * endless scroll listener, which runs a NotesPageLoadTask for the current page and then advances
 * it. pagingState belongs to the fragment and survives view destruction, while every view field is
 * cleared in onDestroyView and rebuilt in onViewCreated.
 */
package com.net.furaffrate.furaffinity.activity.drawer.fragment.noteList;

import aj.h_2;

import analytics.AnalyticsHelper;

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

import animation.FabAnimations;

import app.AppServices;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.net.furaffrate.furaffinity.R;
import com.net.furaffrate.furaffinity.activity.drawer.DrawerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import noteadapter.NotesAdapter;

import notelisteners.ArchiveClickListener;
import notelisteners.DeleteClickListener;
import notelisteners.NotesDirectorySpinnerListener;
import notelisteners.NotesRefreshListener;
import notelisteners.RestoreClickListener;
import notelisteners.RetryClickListener;
import notelisteners.UnreadClickListener;

import noteresponse.NotesResponse;

import notestate.NotesPagingState;

import notetasks.NotesLoadTask;
import notetasks.NotesPageLoadTask;

import scroll.EndlessScrollListener;

import services.AnalyticsService;
import services.CrashlyticsService;

import themes.ThemesService;

import ui.DisplayDimens;
import ui.SnackbarStyler;

/**
 * Many listener classes and tasks receive this fragment and call back into its public fields and
 * methods, so these members are public.
 */
public class NoteListFragment extends Fragment {

    public static final int DEFAULT_PAGE = 0;
    /**
     * Set in onAttach and cleared in onDetach; supplies the toolbar host, drawer layout,
     * resources, title, navigation view and badge updates.
     */
    public DrawerActivity drawerActivity;
    public Toolbar toolbar;
    public d.c drawerToggle;
    public ProgressBar progressBar;
    public SwipeRefreshLayout emptySwipeRefreshLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public NotesAdapter notesAdapter;
    /**
     * Holds directory, page, notes and index. It is created with the fragment, not the view, so
     * its contents outlive onDestroyView.
     */
    public NotesPagingState pagingState = new NotesPagingState();
    public EndlessScrollListener scrollListener;
    public MenuItem priorityHighItem;
    public MenuItem priorityMediumItem;
    public MenuItem priorityLowItem;
    public MenuItem priorityNoneItem;
    public FloatingActionMenu actionMenu;
    public FloatingActionButton trashButton;
    public FloatingActionButton restoreButton;
    /**
     * Set in onDestroyView so that the next onViewCreated restores the list state instead of
     * leaving the freshly inflated layout as it is.
     */
    public Boolean viewDestroyed = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // requireActivity throws if no activity is attached, and the cast requires the host to be
        // a DrawerActivity. The weak reference is read straight away, so the field holds an
        // ordinary reference until onDetach clears it.
        WeakReference<DrawerActivity> ref_activity = new WeakReference<>((DrawerActivity) requireActivity());
        this.drawerActivity = ref_activity.get();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
        // called.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int menuId;
        ThemesService themesService = AppServices.themesService;
        // When the shared theme service is unset, the method ends by throwing; throw null raises a
        // NullPointerException once the preceding call returns.
        if (themesService == null) {
            h_2.l("themesService");
            throw null;
        }
        Integer theme = themesService.themeSettings.currentTheme();
        // theme 0 selects the light variant, anything else the dark one
        if (theme != null && theme == 0) {
            menuId = R.menu.notes_menu_theme_light;
        } else {
            menuId = R.menu.notes_menu_theme_dark;
        }
        inflater.inflate(menuId, menu);

        MenuItem notesSwitchMenuItem = menu.findItem(R.id.notes_switch_menu);
        // The directory spinner is the action view of the notes switch item. Its entries come from
        // the directory string array and always use the dark spinner item layout, whatever the
        // theme.
        Spinner spinner = (Spinner) notesSwitchMenuItem.getActionView();
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(drawerActivity, R.array.i18n_notes_directories, R.layout.fragment_notes_menu_spinner_item_theme_dark);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Directory selection is handled by NotesDirectorySpinnerListener, which is given this
        // fragment.
        spinner.setOnItemSelectedListener(new NotesDirectorySpinnerListener(this));

        // Items are looked up again on every menu inflation; selections on them reach
        // onOptionsItemSelected by id.
        priorityHighItem = menu.findItem(R.id.notes_menu_priority_high);
        priorityMediumItem = menu.findItem(R.id.notes_menu_priority_medium);
        priorityLowItem = menu.findItem(R.id.notes_menu_priority_low);
        priorityNoneItem = menu.findItem(R.id.notes_menu_priority_none);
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
        // The analytics event and the Crashlytics message are logged on every view creation,
        // including recreation after onDestroyView. Either service being unset ends the call with
        // an exception before any layout is inflated.
        AnalyticsHelper.logEvent(analyticsService, "press_notes_notifications");
        if (AppServices.crashlyticsService == null) {
            h_2.l("crashlyticsService");
            throw null;
        }
        CrashlyticsService.logMessage("Note list: view created");

        ThemesService themesService = AppServices.themesService;
        if (themesService == null) {
            h_2.l("themesService");
            throw null;
        }
        Integer theme = themesService.themeSettings.currentTheme();
        if (theme != null && theme == 0) {
            mainLayoutId = R.layout.fragment_notes_main_theme_light;
        } else {
            mainLayoutId = R.layout.fragment_notes_main_theme_dark;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(mainLayoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.act_notes_toolbar);
        // The toolbar is handed to the activity and a drawer toggle is added to its drawer layout;
        // onDestroyView undoes both with the same objects.
        drawerActivity.setToolbar(toolbar);
        drawerToggle = new d.c(drawerActivity, drawerActivity.drawerLayout, toolbar);
        drawerActivity.drawerLayout.a(drawerToggle);
        drawerToggle.f();

        // Floating buttons
        actionMenu = view.findViewById(R.id.act_notes_fam_action);
        actionMenu.setIconToggleAnimatorSet(FabAnimations.createToggleAnimation(actionMenu));

        trashButton = view.findViewById(R.id.act_notes_fab_trash_delete);
        // The trash button is kept in a field because refreshViewState relabels it. The archive
        // and unread buttons stay local since nothing changes them afterwards.
        trashButton.setOnClickListener(new DeleteClickListener(this));

        FloatingActionButton fabArchiveButton = view.findViewById(R.id.act_notes_fab_archive);
        fabArchiveButton.setOnClickListener(new ArchiveClickListener(this));

        FloatingActionButton fabUnreadButton = view.findViewById(R.id.act_notes_fab_unread);
        fabUnreadButton.setOnClickListener(new UnreadClickListener(this));

        // Kept in a field because refreshViewState shows it only for directory 7.
        restoreButton = view.findViewById(R.id.act_notes_fab_restore);
        restoreButton.setOnClickListener(new RestoreClickListener(this));

        // Two refresh layouts exist, one around the list and one for the empty state. Both get the
        // same listener type and trigger distance, so pulling works whichever one is visible.
        swipeRefreshLayout = view.findViewById(R.id.act_notes_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new NotesRefreshListener(this));
        swipeRefreshLayout.setDistanceToTriggerSync(DisplayDimens.swipeTriggerDistance);

        emptySwipeRefreshLayout = view.findViewById(R.id.act_notes_swipeRefreshLayout_not_notes);
        emptySwipeRefreshLayout.setOnRefreshListener(new NotesRefreshListener(this));
        emptySwipeRefreshLayout.setDistanceToTriggerSync(DisplayDimens.swipeTriggerDistance);

        progressBar = view.findViewById(R.id.act_notes_progress_hide_swipe);

        recyclerView = view.findViewById(R.id.act_notes_my_recycler_view);

        layoutManager = new LinearLayoutManager(1);

        // Each load-more requests the page number now in pagingState.page and then adds one. For
        // example, with page at 2, page 2 is requested and page becomes 3 for the next call.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public final void onLoadMore() {
                NotesPageLoadTask pageLoadTask = new NotesPageLoadTask(NoteListFragment.this, pagingState.directory);
                pageLoadTask.execute(pagingState.page);
                pagingState.page++;
            }
        };
        recyclerView.h(scrollListener);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is built from pagingState.notes, so on a recreated view it starts with the
        // notes loaded before.
        notesAdapter = new NotesAdapter(pagingState.notes, this);
        notesAdapter.setSelectable(true);
        recyclerView.setAdapter(notesAdapter);
        // With no item animator, refreshed items are redrawn without change animations.
        recyclerView.setItemAnimator(null);

        // Only a recreated view calls refreshViewState, which sets the button labels and shows the
        // list in place of the progress bar.
        if (viewDestroyed) {
            refreshViewState();
        }
    }

    @Override
    public void onDestroyView() {
        // Read by the next onViewCreated to decide whether to restore the list state.
        this.viewDestroyed = true;

        // The toolbar and drawer toggle are removed from the activity before their fields are
        // nulled, because the removal needs those objects.
        drawerActivity.setToolbar(null);
        toolbar = null;

        drawerActivity.drawerLayout.s(drawerToggle);
        drawerToggle = null;

        // Every view-bound field is cleared; pagingState is left intact for the next view.
        progressBar = null;
        emptySwipeRefreshLayout = null;
        swipeRefreshLayout = null;
        recyclerView = null;
        layoutManager = null;
        notesAdapter = null;
        scrollListener = null;
        actionMenu = null;
        trashButton = null;
        restoreButton = null;

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Later callbacks see null here; showErrorSnackbar and onNotesLoaded both check for it.
        drawerActivity = null;

        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each priority item reloads from the first page with action "set_prio" and its level as
        // the second argument, and returns true as handled. Unknown ids return false so other
        // handlers can act.
        int i = item.getItemId();
        if (i == R.id.notes_menu_priority_high) {
            loadNotes("set_prio", "high");
            return true;
        } else if (i == R.id.notes_menu_priority_medium) {
            loadNotes("set_prio", "medium");
            return true;
        } else if (i == R.id.notes_menu_priority_low) {
            loadNotes("set_prio", "low");
            return true;
        } else if (i == R.id.notes_menu_priority_none) {
            loadNotes("set_prio", "none");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title and checked drawer item are set on every resume, since another screen may have
        // changed them while this one was hidden.
        drawerActivity.setTitle(drawerActivity.getResources().getString(R.string.i18n_notes));
        drawerActivity.navigationView.setCheckedItem(R.id.nav_note_list);
    }

    /**
     * Does nothing once the view is gone (toolbar is null). Otherwise it builds an indefinite
     * snackbar whose action runs RetryClickListener, and styles and shows it only while
     * drawerActivity is set.
     */
    public void showErrorSnackbar() {
        if (this.toolbar != null) {
            Snackbar snackbar = Snackbar.make(this.toolbar, this.drawerActivity.getApplicationContext().getResources().getString(R.string.i18n_snake_some_error), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(this.drawerActivity.getApplicationContext().getResources().getString(R.string.i18n_snake_action_renew), new RetryClickListener(this));

            if (this.drawerActivity != null) {
                SnackbarStyler.apply(this.drawerActivity, snackbar);
                snackbar.k();
            }
        }
    }

    /**
     * Must run while the view exists, since it touches scrollListener and view fields that
     * onDestroyView nulls. The scroll listener is reset before paging goes back to FIRST_PAGE, so
     * later load-more calls count from the fresh first page.
     */
    public void loadNotes(String action, String highPriority) {
        scrollListener.reset();

        this.pagingState.page = NotesPagingState.FIRST_PAGE;
        // A new list is assigned rather than clearing the old one; the adapter's own items are
        // replaced later in onNotesLoaded.
        this.pagingState.notes = new ArrayList<>();

        // Both list layouts and the action menu are hidden behind the progress bar until
        // onNotesLoaded decides which one to show.
        this.progressBar.setVisibility(View.VISIBLE);
        this.emptySwipeRefreshLayout.setVisibility(View.GONE);
        this.swipeRefreshLayout.setVisibility(View.GONE);
        this.actionMenu.setVisibility(View.GONE);
        this.actionMenu.a(true);

        // The task is given the current directory and index, and it is executed with the action
        // and the second argument; the priority items pass "set_prio" and a level.
        NotesLoadTask notesLoadTask = new NotesLoadTask(this, this.pagingState.directory, this.pagingState.index);
        notesLoadTask.execute(action, highPriority);
    }

    /**
     * Shows the loaded notes, or the empty state when none came back.
     */
    public void onNotesLoaded(NotesResponse notesResponse) {
        // If not visible now, than no need process this;
        boolean viewAttached = this.toolbar != null;
        if (!viewAttached) {
            return;
        }

        // Если нашли заметки
        if (notesResponse.noteList.items.size() > 0) {
            // The adapter's items are cleared and refilled from the response, and index is swapped
            // for an empty map, so the next NotesLoadTask starts with an empty index.
            this.pagingState.notes = notesResponse.noteList.items;
            this.notesAdapter.items.clear();
            this.notesAdapter.items.addAll(this.pagingState.notes);
            this.notesAdapter.refreshItems();
            this.pagingState.index = new HashMap<>();
            refreshViewState();
        } else {
            // Если заметок не найдено
            this.progressBar.setVisibility(View.GONE);
            // An empty result shows the empty layout, which has its own refresh listener so the
            // user can pull to reload. The action menu is hidden.
            this.swipeRefreshLayout.setVisibility(View.GONE);
            this.emptySwipeRefreshLayout.setVisibility(View.VISIBLE);
            this.actionMenu.setVisibility(View.GONE);
        }

        // Badges are updated after every response that reaches an attached view, whether empty or
        // not.
        if (this.drawerActivity != null) {
            this.drawerActivity.updateBadges();
        }
    }

    /**
     * Directory 7 labels the trash button as delete and shows the restore button. Any other
     * directory labels it trash and hides restore. Afterwards the list and action menu become
     * visible and the progress bar and empty layout are hidden.
     */
    public void refreshViewState() {
        // Обновление плавающих кнопок
        if (this.pagingState.directory.equals(7)) {
            this.trashButton.setLabelText(this.drawerActivity.getResources().getString(R.string.i18n_delete));
        } else {
            this.trashButton.setLabelText(this.drawerActivity.getResources().getString(R.string.i18n_trash));
        }
        if (this.pagingState.directory.equals(7)) {
            this.restoreButton.setVisibility(View.VISIBLE);
        } else {
            this.restoreButton.setVisibility(View.GONE);
        }

        this.progressBar.setVisibility(View.GONE);
        this.emptySwipeRefreshLayout.setVisibility(View.GONE);
        this.swipeRefreshLayout.setVisibility(View.VISIBLE);
        this.actionMenu.setVisibility(View.VISIBLE);
    }
}
