package gallerytask;

import one.furaffnoc.android.activity.drawer.fragment.gallery.GalleryFragment;

import state.StateAdapter;

/**
 * Pull to refresh on a user's gallery: loads the first page like GalleryTask in mode 1 (the list
 * is replaced), then stops both refresh indicators.
 */
public final class GalleryRefreshTask extends GalleryTask {

    public GalleryRefreshTask(GalleryFragment fragment) {
        super(fragment, 1);
    }

    @Override
    public final void applyResult(StateAdapter result) {
        super.applyResult(result);
        if (this.fragment.toolbar != null) {
            this.fragment.refreshLayout.setRefreshing(false);
            this.fragment.emptyRefreshLayout.setRefreshing(false);
        }
    }
}
