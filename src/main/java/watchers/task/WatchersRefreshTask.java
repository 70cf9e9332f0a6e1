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

    /**
     * Ignores mode and always replaces the list, even for mode 0. Unlike the parent, it also stops
     * the refresh indicators.
     */
    @Override
    public final void onWatchersLoaded(LoadResult result) {
        if (result.failed) {
            if (fragment.rootView != null) {
                fragment.showError();
                // Only the list layout's indicator is stopped on failure.
                fragment.listRefreshLayout.setRefreshing(false);
            }
        } else if (fragment.rootView != null) {
            f1_2 watchersList = result.result;
            if (watchersList.a.size() > 0) {
                fragment.adapter.items.clear();
                fragment.adapter.items.addAll(watchersList.a);
                fragment.adapter.notifyDataSetChanged();

                fragment.showList();
            } else {
                fragment.listView.setVisibility(View.GONE);
                fragment.listRefreshLayout.setVisibility(View.GONE);
                fragment.emptyRefreshLayout.setVisibility(View.VISIBLE);
            }

            // Both layouts are stopped, whichever one ends up visible.
            fragment.listRefreshLayout.setRefreshing(false);
            fragment.emptyRefreshLayout.setRefreshing(false);

            DrawerActivity activity = fragment.drawerActivity;
            if (activity != null) {
                activity.updateDrawerCounts();
            }
        }
    }

    /**
     * Bypasses the parent's mode switch and always takes the replace path.
     */
    @Override
    public final void onPostExecute(Object o) {
        onWatchersLoaded((LoadResult) o);
    }
}
