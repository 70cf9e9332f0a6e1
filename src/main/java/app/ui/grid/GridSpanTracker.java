/*
 * Sets up an endless-scroll listener whose look-ahead threshold matches the grid it watches. The
 * constructor starts from a threshold of 5 and scales it by the span count of a GridLayoutManager
 * or StaggeredGridLayoutManager. It also marks the listener as loading, with no items counted yet.
 */
package app.ui.grid;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.scroll.EndlessScrollListener;

import java.lang.ref.WeakReference;

public final class GridSpanTracker extends EndlessScrollListener {
    public final Fragment fragment;
    public final int spanMode;

    public GridSpanTracker(Fragment fragment, RecyclerView.LayoutManager helper, int spanMode) {
        this.spanMode = spanMode;
        this.fragment = fragment;
        // This is the base threshold for a single-column list; a null layout manager or any other
        // type keeps it at 5.
        this.visibleThreshold = 5;
        this.previousTotalItemCount = 0;
        this.loading = true;
        this.layoutManager = (RecyclerView.LayoutManager) new WeakReference<>(helper).get();
        RecyclerView.LayoutManager gridLayoutManagerHelper = this.layoutManager;
        // GridLayoutManager and StaggeredGridLayoutManager are separate classes, so at most one of
        // these two branches applies.
        if (gridLayoutManagerHelper instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) gridLayoutManagerHelper;
            // A grid scales the base by its span count; for example, 3 spans give 15.
            this.visibleThreshold = 5 * gridLayoutManager.getSpanCount();
        }
        RecyclerView.LayoutManager gridLayoutManagerHelper2 = this.layoutManager;
        if (gridLayoutManagerHelper2 instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) gridLayoutManagerHelper2;
            // A staggered layout multiplies the current threshold by its span count; for example, 5 with 2
            // gives 10.
            this.visibleThreshold = this.visibleThreshold * staggeredLayoutManager.getSpanCount();
        }
    }

}
