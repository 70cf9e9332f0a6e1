/*
 * Triggers paged loading as a RecyclerView scrolls. Each scroll reads the last visible position
 * from the layout manager and the item count, uses loading and previousTotalItemCount to tell
 * whether an earlier request has delivered items yet, and, when near the end and idle, asks the
 * fragment for the next page. The listener casts itself to GridSpanTracker and picks the fragment
 * type and load task by its spanMode, advancing that fragment's page counter. loading then stays
 * true until the item count grows.
 */
package app.scroll;

import app.ui.grid.GridItemState;

import app.ui.grid.GridSpanTracker;

import core.AppServices;

import settings.SettingsStore;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Locale;

import app.browse.BrowseLoadTask;
import app.favorites.FavoritesLoadTask;
import gallerytask.GalleryTask;
import tasks.NoteListPageTask;
import app.model2.FavoriteSummary;
import model.PageData;
import page.ItemPage;
import searchtask.SearchTask;
import state.SearchState;
import app.submission.SubmissionTask;
import watchedtask.WatchedTask;
import userlist.WatchedState;
import watchers.task.WatchersLoadTask;

import one.furaffnoc.android.R;
import one.furaffnoc.android.activity.drawer.fragment.browse.BrowseFragment;
import one.furaffnoc.android.activity.drawer.fragment.favorites.FavoritesFragment;
import one.furaffnoc.android.activity.drawer.fragment.gallery.GalleryFragment;
import one.furaffnoc.android.activity.drawer.fragment.noteList.NoteListFragment;
import one.furaffnoc.android.activity.drawer.fragment.popular.PopularFragment;
import one.furaffnoc.android.activity.drawer.fragment.search.SearchFragment;
import one.furaffnoc.android.activity.drawer.fragment.submission.SubmissionFragment;
import one.furaffnoc.android.activity.drawer.fragment.watched.WatchedFragment;
import one.furaffnoc.android.activity.drawer.fragment.watchers.WatchersFragment;
import one.furaffnoc.android.utils.api.task.popular.PopularTask2;
import one.furaffnoc.android.utils.api.task.popular.PopularAppendCallback;
import one.furaffnoc.android.utils.api.task.popular.PopularTaskParam;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Must be set before scrolling starts; onScrolled reads it without a null check.
     */
    public RecyclerView.LayoutManager layoutManager;
    public boolean loading;
    /**
     * Item count seen when the last load finished; a rise above it marks a completed load.
     */
    public int previousTotalItemCount;
    /**
     * How many items before the end a load should start.
     */
    public int visibleThreshold;

    // Starts loading the next page once the last visible item comes within visibleThreshold of the end
    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisible;
        int totalItemCount = this.layoutManager.getItemCount();
        RecyclerView.LayoutManager layoutManager2 = this.layoutManager;
        if (layoutManager2 instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager2;
            // A staggered grid reports one last position per span; the loop keeps the largest,
            // e.g. 17 and 19 give 19.
            int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
            lastVisible = 0;
            for (int i2 = 0; i2 < lastPositions.length; i2++) {
                if (i2 == 0) {
                    lastVisible = lastPositions[i2];
                } else {
                    lastVisible = Math.max(lastPositions[i2], lastVisible);
                }
            }
        } else if (layoutManager2 instanceof GridLayoutManager) {
            lastVisible = ((GridLayoutManager) layoutManager2).findLastVisibleItemPosition();
        } else if (layoutManager2 instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager2).findLastVisibleItemPosition();
        } else {
            // Layout managers other than these three report 0, so a load starts only if
            // visibleThreshold exceeds the item count.
            lastVisible = 0;
        }
        // A shrinking count means the list was reset; the baseline follows it down, and an empty
        // list is marked loading so its first page counts as a finished load.
        if (totalItemCount < this.previousTotalItemCount) {
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // New items arrived, so the pending request is treated as finished and the new count
        // becomes the baseline.
        if (this.loading && totalItemCount > this.previousTotalItemCount) {
            this.loading = false;
            this.previousTotalItemCount = totalItemCount;
        }
        // With visibleThreshold 5 and 40 items, last visible 36 gives 41 > 40 and starts a load;
        // last visible 34 gives 39 and does not.
        if (!this.loading && lastVisible + this.visibleThreshold > totalItemCount) {
            // Every concrete subclass must be a GridSpanTracker, or this cast throws.
            GridSpanTracker gridSpanTracker = (GridSpanTracker) this;
            switch (gridSpanTracker.spanMode) {
                case 0:
                    BrowseFragment browseFragment = (BrowseFragment) gridSpanTracker.fragment;
                    // The current count is sent as the page, then advanced, so the next load asks
                    // for the following one.
                    new BrowseLoadTask(browseFragment, 0).execute(Integer.valueOf(browseFragment.listState.count));
                    GridItemState itemState = browseFragment.listState;
                    itemState.count++;
                    break;
                case 1:
                    FavoritesFragment favoritesFragment = (FavoritesFragment) gridSpanTracker.fragment;
                    // Loads only when a next page is known; loading is still set true below, so no
                    // further request is made until the count grows or state is reset.
                    if (favoritesFragment.state.nextPage != null) new FavoritesLoadTask(favoritesFragment, 0).execute(favoritesFragment.state.nextPage);
                    break;
                case 2:
                    GalleryFragment galleryFragment = (GalleryFragment) gridSpanTracker.fragment;
                    // Sends the title lowercased in the root locale and trimmed, plus the current
                    // count as a string, then advances the count.
                    new GalleryTask(galleryFragment, 0).execute(galleryFragment.state.title.toLowerCase(Locale.ROOT).trim(), String.valueOf(galleryFragment.state.count));
                    PageData page = galleryFragment.state;
                    page.count++;
                    break;
                case 3:
                    NoteListFragment noteListFragment = (NoteListFragment) gridSpanTracker.fragment;
                    new NoteListPageTask(noteListFragment, noteListFragment.noteListState.parentId, 0).execute(Integer.valueOf(noteListFragment.noteListState.count));
                    FavoriteSummary cacheFile = noteListFragment.noteListState;
                    cacheFile.count++;
                    break;
                case 4:
                    PopularFragment popularFragment = (PopularFragment) gridSpanTracker.fragment;
                    ItemPage itemPage = popularFragment.popularState;
                    // Here the counter is advanced first, so the request uses the new value.
                    itemPage.total++;
                    ArrayList arrayList = new ArrayList();
                    // General is included only when its setting is on; Mature and Adult also need
                    // an active account.
                    if (AppServices.get().settings.showGeneral()) {
                        arrayList.add("General");
                    }
                    if (AppServices.get().account.isActive() && AppServices.get().settings.showMature()) {
                        arrayList.add("Mature");
                    }
                    if (AppServices.get().account.isActive() && AppServices.get().settings.showAdult()) {
                        arrayList.add("Adult");
                    }
                    String popularMode = AppServices.get().settings.getPopularMode();
                    String nextPage = String.valueOf(itemPage.total);
                    SettingsStore settings = AppServices.get().settings;
                    // Fetch count comes from the pref_fetch_count preference, defaulting to "50".
                    PopularTaskParam popularTaskParam = new PopularTaskParam(arrayList, popularMode, nextPage, settings.getString(((Context) settings.context).getString(R.string.pref_fetch_count), "50"));
                    PopularTask2 popularTask2 = PopularTask2.INSTANCE;
                    popularTask2.startFetch(popularTaskParam, new PopularAppendCallback(popularFragment));
                    break;
                case 5:
                    SearchFragment searchFragment = (SearchFragment) gridSpanTracker.fragment;
                    SearchState searchState = searchFragment.searchState;
                    // The search page is incremented before the request, so the first scroll load
                    // asks for the page after the current one.
                    searchState.page++;
                    new SearchTask(searchFragment, 0).execute(String.valueOf(searchState.page), searchState.query);
                    break;
                case 6:
                    SubmissionFragment submissionFragment = (SubmissionFragment) gridSpanTracker.fragment;
                    // The stored next key is cast to String and passed as the task argument.
                    new SubmissionTask(submissionFragment, 0).execute((String) submissionFragment.cache.nextKey);
                    break;
                case 7:
                    WatchedFragment watchedFragment = (WatchedFragment) gridSpanTracker.fragment;
                    // Sends the source and current page, then advances the page for the next
                    // request.
                    new WatchedTask(watchedFragment, 0).execute(watchedFragment.state.source, String.valueOf(watchedFragment.state.page));
                    WatchedState watchedState = watchedFragment.state;
                    watchedState.page++;
                    break;
                default:
                    // Handles every spanMode other than 0 to 7.
                    WatchersFragment watchersFragment = (WatchersFragment) gridSpanTracker.fragment;
                    new WatchersLoadTask(watchersFragment, 0).execute(watchersFragment.state.source, String.valueOf(watchersFragment.state.page));
                    WatchedState watchedState2 = watchersFragment.state;
                    watchedState2.page++;
                    break;
            }
            // Set after any branch, blocking further requests until the item count grows past
            // previousTotalItemCount.
            this.loading = true;
        }
    }

    /**
     * Forces the next scroll that sees any items to count them as a finished load before another
     * page is requested.
     */
    public final void resetState() {
        this.previousTotalItemCount = 0;
        this.loading = true;
    }
}
