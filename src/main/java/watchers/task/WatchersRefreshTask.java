/*
 * Sends the same request as WatchersLoadTask, with mode still choosing the URL, but handles every
 * result as the non-zero modes do and also stops both swipe-refresh indicators.
 */
package watchers.task;

import android.view.View;

import androidx.compose.runtime.f1_2;

import loading.LoadResult;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.watchers.WatchersFragment;

/**
 * Variant of WatchersLoadTask that also stops the refresh indicators.
 */
public final class WatchersRefreshTask extends WatchersLoadTask {

    public WatchersRefreshTask(WatchersFragment fragment, int mode) {
        super(fragment, mode);
    }

    @Override
    public final void onWatchersLoaded(LoadResult result) {
        if (result.failed) {
            if (fragment.toolbar != null) {
                fragment.showErrorSnackbar();
                // Both layouts are stopped on failure.
                fragment.contentSwipeRefreshLayout.setRefreshing(false);
                fragment.loadingSwipeRefreshLayout.setRefreshing(false);
            }
        } else if (fragment.toolbar != null) {
            f1_2 watchersList = result.result;
            // A non-empty result replaces the list; an empty one shows the loading layout in place
            // of the content.
            if (watchersList.a.size() > 0) {
                fragment.adapter.items.clear();
                fragment.adapter.items.addAll(watchersList.a);
                fragment.adapter.notifyDataSetChanged();

                fragment.showContent();
            } else {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.contentSwipeRefreshLayout.setVisibility(View.GONE);
                fragment.loadingSwipeRefreshLayout.setVisibility(View.VISIBLE);
            }

            // Both indicators stop after either success branch, so a refresh that returns nothing
            // still ends.
            fragment.contentSwipeRefreshLayout.setRefreshing(false);
            fragment.loadingSwipeRefreshLayout.setRefreshing(false);

            DrawerActivity activity = fragment.activity;
            if (activity != null) {
                activity.updateDrawerCounts();
            }
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        // Overridden without the mode switch, so here mode affects only buildRequest.
        onWatchersLoaded((LoadResult) o);
    }
}
