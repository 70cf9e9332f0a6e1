/*
 * Refresh variant of BrowseLoadTask: it sends the same request for the given mode, but the result
 * always replaces the list, even in mode 0, and the matching refresh spinner is stopped.
 */
package app.browse;

import app.results.BrowseResult;

import one.furaffnoc.android.activity.drawer.fragment.browse.BrowseFragment;

public final class BrowseRefreshTask extends BrowseLoadTask {
   public BrowseRefreshTask(BrowseFragment fragment, int mode) {
      super(fragment, mode);
   }

   @Override
   public final void applyResult(BrowseResult result) {
      // On failure, both layouts' refreshing states are cleared.
      if (result.failed) {
         if (this.fragment.toolbar != null) {
            this.fragment.showSnackbar();
            this.fragment.mainRefreshLayout.setRefreshing(false);
            this.fragment.secondaryRefreshLayout.setRefreshing(false);
         }
      } else if (this.fragment.toolbar != null) {
         // A non-empty result clears only the main layout's spinner, and an empty one clears only
         // the secondary layout's spinner.
         if (result.data.a.size() > 0) {
            this.fragment.showItems(result.data.a);
            this.fragment.showContentView();
            this.fragment.mainRefreshLayout.setRefreshing(false);
         } else {
            // 8 and 0 are View.GONE and View.VISIBLE, matching the empty-result layout in the
            // parent class.
            this.fragment.progressBar.setVisibility(8);
            this.fragment.mainRefreshLayout.setVisibility(8);
            this.fragment.secondaryRefreshLayout.setVisibility(0);
            this.fragment.secondaryRefreshLayout.setRefreshing(false);
         }

         if (this.fragment.drawerActivity != null) {
            this.fragment.drawerActivity.updateDrawerCounts();
         }
      }

   }

   @Override
   public final void onPostExecute(final Object result) {
      this.applyResult((BrowseResult) result);
   }
}
