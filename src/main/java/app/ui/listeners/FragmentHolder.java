/*
 * Wires sixteen screen fragments to pull-to-refresh. Each constructor records a kind code for its
 * fragment type, and onRefresh switches on that code, casts the stored fragment back to that type
 * and restarts its loading. Most screens first reset their endless-scroll listener and paging
 * fields and then start a background task. Others stop their swipe spinners and call the
 * fragment's own loader. Kinds 6 and 10, NoteFragment and NoteComposeFragment, have no case, so a
 * refresh on them does nothing.
 */
package app.ui.listeners;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Locale;

import app.browse.BrowseRefreshTask;
import app.journal.JournalRequestTask;
import app.userpage.UserPageTask;
import app.favorites.FavoritesRefreshTask;
import app.messagecenter.MessageCenterRefreshTask;
import app.submission.RefreshSubmissionTask;
import app.task.BackgroundTask;

import journals.JournalsTask;

import tasks.NoteListRefreshTask;

import watchedtask.WatchedTask;

import watchers.task.WatchersRefreshTask;

import common.FragmentKey;

import listeners.ActionListener;

import one.furaffnoc.android.activity.drawer.fragment.browse.BrowseFragment;
import one.furaffnoc.android.activity.drawer.fragment.favorites.FavoritesFragment;
import one.furaffnoc.android.activity.drawer.fragment.gallery.GalleryFragment;
import one.furaffnoc.android.activity.drawer.fragment.journal.JournalFragment;
import one.furaffnoc.android.activity.drawer.fragment.journals.JournalsFragment;
import one.furaffnoc.android.activity.drawer.fragment.messagecenter.MessageCenterFragment;
import one.furaffnoc.android.activity.drawer.fragment.note.NoteFragment;
import one.furaffnoc.android.activity.drawer.fragment.noteList.NoteListFragment;
import one.furaffnoc.android.activity.drawer.fragment.popular.PopularFragment;
import one.furaffnoc.android.activity.drawer.fragment.search.SearchFragment;
import one.furaffnoc.android.activity.drawer.fragment.sendNote.NoteComposeFragment;
import one.furaffnoc.android.activity.drawer.fragment.submission.SubmissionFragment;
import one.furaffnoc.android.activity.drawer.fragment.userpage.UserPageFragment;
import one.furaffnoc.android.activity.drawer.fragment.view.ViewFragment;
import one.furaffnoc.android.activity.drawer.fragment.watched.WatchedFragment;
import one.furaffnoc.android.activity.drawer.fragment.watchers.WatchersFragment;

public final class FragmentHolder implements FragmentKey {
    // Identifies which fragment type this holder was created for.
    public final int kind;
    /**
     * Typed as a plain Fragment; the constructor reads the weak reference back at once, so this is
     * the object passed in, and onRefresh relies on kind to choose the right cast.
     */
    public final Fragment fragment;

    /**
     * Each constructor pairs a fixed kind code with its type; a new screen needs its own
     * constructor, an unused code and a matching case in onRefresh, or the casts there will fail.
     */
    public FragmentHolder(BrowseFragment fragment) {
        kind = 0;
        WeakReference<BrowseFragment> fragmentRef = new WeakReference<>(fragment);
        this.fragment = fragmentRef.get();
    }

    public FragmentHolder(FavoritesFragment fragment) {
        kind = 1;
        WeakReference<FavoritesFragment> fragmentRef = new WeakReference<>(fragment);
        this.fragment = fragmentRef.get();
    }

    public FragmentHolder(GalleryFragment fragment) {
        kind = 2;
        WeakReference<GalleryFragment> fragmentRef = new WeakReference<>(fragment);
        this.fragment = fragmentRef.get();
    }

    public FragmentHolder(JournalFragment fragment) {
        kind = 3;
        WeakReference<JournalFragment> fragmentRef = new WeakReference<>(fragment);
        this.fragment = fragmentRef.get();
    }

    public FragmentHolder(JournalsFragment fragment) {
        kind = 4;
        WeakReference<JournalsFragment> fragmentRef = new WeakReference<>(fragment);
        this.fragment = fragmentRef.get();
    }

    public FragmentHolder(MessageCenterFragment fragment) {
        kind = 5;
        WeakReference<MessageCenterFragment> fragmentRef = new WeakReference<>(fragment);
        this.fragment = fragmentRef.get();
    }

    public FragmentHolder(NoteFragment fragment) {
        kind = 6;
        WeakReference<NoteFragment> fragmentRef = new WeakReference<>(fragment);
        this.fragment = fragmentRef.get();
    }

    public FragmentHolder(NoteListFragment fragment) {
        kind = 7;
        WeakReference<NoteListFragment> fragmentRef = new WeakReference<>(fragment);
        this.fragment = fragmentRef.get();
    }

    public FragmentHolder(PopularFragment fragment) {
        kind = 8;
        WeakReference<PopularFragment> fragmentRef = new WeakReference<>(fragment);
        this.fragment = fragmentRef.get();
    }

    public FragmentHolder(SearchFragment fragment) {
        kind = 9;
        WeakReference<SearchFragment> fragmentRef = new WeakReference<>(fragment);
        this.fragment = fragmentRef.get();
    }

    public FragmentHolder(NoteComposeFragment fragment) {
        kind = 10;
        WeakReference<NoteComposeFragment> fragmentRef = new WeakReference<>(fragment);
        this.fragment = fragmentRef.get();
    }

    public FragmentHolder(SubmissionFragment fragment) {
        kind = 11;
        WeakReference<SubmissionFragment> fragmentRef = new WeakReference<>(fragment);
        this.fragment = fragmentRef.get();
    }

    public FragmentHolder(UserPageFragment fragment) {
        kind = 12;
        WeakReference<UserPageFragment> fragmentRef = new WeakReference<>(fragment);
        this.fragment = fragmentRef.get();
    }

    public FragmentHolder(ViewFragment fragment) {
        kind = 13;
        WeakReference<ViewFragment> fragmentRef = new WeakReference<>(fragment);
        this.fragment = fragmentRef.get();
    }

    public FragmentHolder(WatchedFragment fragment) {
        kind = 14;
        WeakReference<WatchedFragment> fragmentRef = new WeakReference<>(fragment);
        this.fragment = fragmentRef.get();
    }

    public FragmentHolder(WatchersFragment fragment) {
        kind = 15;
        WeakReference<WatchersFragment> fragmentRef = new WeakReference<>(fragment);
        this.fragment = fragmentRef.get();
    }

    /**
     * Pull to refresh, run for the screen that kind names.
     */
    @Override
    public final void onRefresh() {
        // The cases are not in numeric order; each cast holds only because kind was set by the
        // constructor for that same type.
        switch (kind) {
            case 0: {
                // Browse: the first page again, from an empty paging state; the task stops the
                // spinner and shows the page (or the empty panel).
                BrowseFragment browseFragment = (BrowseFragment) this.fragment;
                browseFragment.endlessScrollListener.resetState();
                // The paging counter goes back to 2, the same value the note list, watched and
                // watchers cases reset to.
                browseFragment.listState.count = 2;
                new BrowseRefreshTask(browseFragment, 1).execute();
                break;
            }
            case 1: {
                FavoritesFragment favoritesFragment = (FavoritesFragment) this.fragment;
                favoritesFragment.scrollListener.resetState();
                // Clearing nextPage drops the saved continuation; userName must be non-null, and
                // it is lower-cased with Locale.ROOT and trimmed, so " Alice " becomes "alice"
                // whatever the device locale.
                favoritesFragment.state.nextPage = null;
                new FavoritesRefreshTask(favoritesFragment, 1).execute(favoritesFragment.state.userName.toLowerCase(Locale.ROOT).trim());
                break;
            }
            case 2: {
                GalleryFragment galleryFragment = (GalleryFragment) this.fragment;
                // Both refresh layouts, refreshLayout and emptyRefreshLayout, stop spinning before
                // loadGallery runs; journals, popular and search follow the same pattern.
                galleryFragment.refreshLayout.setRefreshing(false);
                galleryFragment.emptyRefreshLayout.setRefreshing(false);
                galleryFragment.loadGallery();
                break;
            }
            case 4: {
                JournalsFragment journalsFragment = (JournalsFragment) this.fragment;
                journalsFragment.refreshLayout.setRefreshing(false);
                journalsFragment.emptyRefreshLayout.setRefreshing(false);
                // Journals reload from the link saved in journalsData, with task mode 0.
                new JournalsTask(journalsFragment, 0).execute(journalsFragment.journalsData.link);
                break;
            }
            case 5:
                // The task gets only the fragment and an empty argument array; no paging state is
                // reset first.
                new MessageCenterRefreshTask((MessageCenterFragment) this.fragment, 1).execute(new Void[0]);
                break;
            case 7: {
                NoteListFragment noteListFragment = (NoteListFragment) this.fragment;
                noteListFragment.scrollListener.resetState();
                noteListFragment.noteListState.count = 2;
                // Reloads for the same parentId kept in noteListState, after the scroll listener
                // and counter are reset.
                new NoteListRefreshTask(noteListFragment, noteListFragment.noteListState.parentId, 1).execute();
                break;
            }
            case 8: {
                PopularFragment popularFragment = (PopularFragment) this.fragment;
                popularFragment.refreshLayout.setRefreshing(false);
                popularFragment.emptyRefreshLayout.setRefreshing(false);
                // Popular has no paging state to reset, so only the spinners stop before
                // loadPopularNotes.
                popularFragment.loadPopularNotes();
                break;
            }
            case 9: {
                // Search: the query again from its first page; without a query there is nothing to
                // refresh.
                SearchFragment searchFragment = (SearchFragment) this.fragment;
                searchFragment.resultsRefreshLayout.setRefreshing(false);
                searchFragment.emptyRefreshLayout.setRefreshing(false);
                if (searchFragment.searchState.query != null) {
                    searchFragment.performSearch();
                }
                break;
            }
            case 11: {
                SubmissionFragment submissionFragment = (SubmissionFragment) this.fragment;
                submissionFragment.scrollListener.resetState();
                // The continuation key is cleared and the cache emptied before the task starts, so
                // no earlier paging key carries into the reload.
                submissionFragment.cache.nextKey = null;
                submissionFragment.cache.clear();
                new RefreshSubmissionTask(submissionFragment, 1).execute(new Void[0]);
                break;
            }
            case 14: {
                WatchedFragment watchedFragment = (WatchedFragment) this.fragment;
                // Watched stops both spinners, resets paging to page 2 and reloads from
                // state.source; the watchers case below does the same without touching any
                // spinner.
                watchedFragment.contentSwipeRefreshLayout.setRefreshing(false);
                watchedFragment.loadingSwipeRefreshLayout.setRefreshing(false);
                watchedFragment.scrollListener.resetState();
                watchedFragment.state.page = 2;
                new WatchedTask(watchedFragment, 1).execute(watchedFragment.state.source);
                break;
            }
            case 15: {
                WatchersFragment watchersFragment = (WatchersFragment) this.fragment;
                watchersFragment.scrollListener.resetState();
                watchersFragment.state.page = 2;
                new WatchersRefreshTask(watchersFragment, 1).execute(watchersFragment.state.source);
                break;
            }
            case 13: {
                // The view page is fetched again from the network; the task stops the spinner
                // when the result is in.
                ViewFragment viewFragment = (ViewFragment) this.fragment;
                // ViewFragment must implement ActionListener, or this cast throws
                // ClassCastException when a refresh starts.
                new BackgroundTask((ActionListener) viewFragment).execute(viewFragment.viewData.viewSrc);
                break;
            }
            case 3: {
                JournalFragment journalFragment = (JournalFragment) this.fragment;
                // The journal source goes in as an explicit one-element array, with task mode 2.
                new JournalRequestTask(journalFragment, 2).execute(new String[]{journalFragment.journalData.src});
                break;
            }
            case 12: {
                UserPageFragment userPageFragment = (UserPageFragment) this.fragment;
                // This is the same call as the user page listener's default mode: a mode 0
                // UserPageTask for authorSrc.
                new UserPageTask(userPageFragment, 0).execute(userPageFragment.userData.authorSrc);
                break;
            }
            default:
                break;
        }
    }
}
