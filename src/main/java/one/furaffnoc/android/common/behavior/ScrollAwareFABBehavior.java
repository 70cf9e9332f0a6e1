/*
 * Hides a FloatingActionMenu while content scrolls in the positive direction and shows it again
 * when the direction turns negative. It reacts only to purely vertical nested scrolls and ignores
 * other child types.
 */
package one.furaffnoc.android.common.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.github.clans.fab.FloatingActionMenu;

import scroll.ScrollDirectionBehavior;

public class ScrollAwareFABBehavior extends ScrollDirectionBehavior {
  /**
   * CoordinatorLayout uses this (Context, AttributeSet) signature to create a behavior named in
   * layout XML; both arguments go unused.
   */
  public ScrollAwareFABBehavior(Context context, AttributeSet attributeSet) {
  }

  @Override public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
      View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
    // This is an exact match, so a value with both the horizontal and vertical bits set is
    // refused.
    return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
  }

  @Override public final void onNestedDirectionChanged(View child, int scrollDirection) {
    if (child instanceof FloatingActionMenu) {
      if (scrollDirection > 0 && child.getVisibility() == View.VISIBLE) {
        FloatingActionMenu fab = (FloatingActionMenu) child;

        // hideMenuButton does nothing when the menu is already invisible or still animating; an
        // open menu is closed first and hidden after its buttons have closed.
        fab.hideMenuButton(true);
      } else if (scrollDirection < 0 && child.getVisibility() != View.VISIBLE) {
        FloatingActionMenu fab = (FloatingActionMenu) child;
        // A GONE menu stays hidden; only an INVISIBLE one is shown again.
        if (fab.getVisibility() != View.INVISIBLE) {
          return;
        }
        fab.showMenuButton(true);
      }
    }
  }
}
