/*
 * Reloads favorites with the same fetch as the parent task, but applies every result by replacing
 * the list whatever the mode. While the fragment's toolbar exists, it also stops the refresh
 * indicators of both the list layout and the empty-state layout.
 */
package app.favorites;

import java.util.ArrayList;

import one.furaffnoc.android.activity.drawer.DrawerActivity;
import one.furaffnoc.android.activity.drawer.fragment.favorites.FavoritesFragment;

import config.ConfigHolder;
import data.PageData;

public final class FavoritesRefreshTask extends FavoritesLoadTask {

    public FavoritesRefreshTask(FavoritesFragment fragment, int mode) {
        super(fragment, mode);
    }

    @Override
    public final void applyResult(ConfigHolder result) {
        PageData PageData;
        if (result.failed) {
            if (this.fragment.toolbar != null) {
                this.fragment.showSnackbar();
                this.fragment.refreshLayout.setRefreshing(false);
                this.fragment.emptyRefreshLayout.setRefreshing(false);
            }
        } else if (this.fragment.toolbar != null) {
            PageData = result.config;
            if (((ArrayList) PageData.items).size() > 0) {
                ArrayList items = (ArrayList)PageData.items;
                this.fragment.adapter.items.clear();
                this.fragment.adapter.items.addAll(items);
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.showContent();
            } else {
                this.fragment.progressBar.setVisibility(8);
                this.fragment.refreshLayout.setVisibility(8);
                this.fragment.emptyRefreshLayout.setVisibility(0);
            }

            this.fragment.state.nextPage = (String) PageData.nextPage;
            this.fragment.refreshLayout.setRefreshing(false);
            this.fragment.emptyRefreshLayout.setRefreshing(false);
            DrawerActivity activity = this.fragment.drawerActivity;
            if (activity != null) {
                activity.updateDrawerCounts();
            }
        }

    }

    @Override
    public final void onPostExecute(Object object) {
        this.applyResult((ConfigHolder)object);
    }
}
