package app.ui.grid;

import androidx.fragment.app.w_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.scroll.EndlessScrollListener;
import recycler.GridLayoutManagerHelper;

import java.lang.ref.WeakReference;

public final class GridSpanTracker extends EndlessScrollListener {
    public final w_2 fragment;
    public final int spanMode;

    public GridSpanTracker(w_2 fragment, GridLayoutManagerHelper helper, int spanMode) {
        this.spanMode = spanMode;
        this.fragment = fragment;
        // Base threshold of 5 items, kept as-is for layouts that are neither grid nor staggered.
        this.visibleThreshold = 5;
        this.previousItemCount = 0;
        this.loading = true;
        this.layoutManager = (GridLayoutManagerHelper) new WeakReference<>(helper).get();
        GridLayoutManagerHelper gridLayoutManagerHelper = this.layoutManager;
        if (gridLayoutManagerHelper instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) gridLayoutManagerHelper;
            // A grid scales the base by F; for example, F of 3 gives 15.
            this.visibleThreshold = 5 * gridLayoutManager.F;
        }
        GridLayoutManagerHelper gridLayoutManagerHelper2 = this.layoutManager;
        if (gridLayoutManagerHelper2 instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) gridLayoutManagerHelper2;
            // A staggered layout multiplies the current threshold by p; for example, 5 with p of 2
            // gives 10.
            this.visibleThreshold = this.visibleThreshold * staggeredLayoutManager.p;
        }
    }

}
