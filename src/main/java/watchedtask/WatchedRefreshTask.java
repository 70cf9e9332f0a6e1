package watchedtask;

import loading.LoadResult;

import one.furaffnoc.android.activity.drawer.fragment.watched.WatchedFragment;

/**
 * Pull to refresh on the watched list: loads like WatchedTask in mode 1 (the list is replaced),
 * then stops both refresh indicators.
 */
public final class WatchedRefreshTask extends WatchedTask {

    public WatchedRefreshTask(WatchedFragment fragment) {
        super(fragment, 1);
    }

    @Override
    public final void onWatchedLoaded(LoadResult result) {
        super.onWatchedLoaded(result);
        if (this.fragment.toolbar != null) {
            this.fragment.contentSwipeRefreshLayout.setRefreshing(false);
            this.fragment.loadingSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
