package one.furaffnoc.android.common.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.github.clans.fab.FloatingActionMenu;

import action.DelayedAction;

import scroll.ScrollDirectionBehavior;

public class ScrollAwareFABBehavior extends ScrollDirectionBehavior {
  public ScrollAwareFABBehavior(Context context, AttributeSet attributeSet) {
  }

  @Override public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
      View child, View directTargetChild, int nestedScrollAxes, int type) {
    // Only vertical nested scrolls are followed. Others return false, so no direction changes
    // arrive for them.
    return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
  }

  @Override public final void onNestedDirectionChanged(View child, int scrollDirection) {
    if (child instanceof FloatingActionMenu) {
      // A positive direction hides a visible menu, and a negative direction shows it again.
      if (scrollDirection > 0 && child.getVisibility() == View.VISIBLE) {
        FloatingActionMenu fab = (FloatingActionMenu) child;

        // Returns early when the menu is already invisible or while q0 is set; q0 is set before
        // hiding starts.
        if (fab.getVisibility() == View.INVISIBLE || fab.q0) {
          return;
        }
        fab.q0 = true;
        if (fab.A) {
          fab.a(true);
          fab.C.postDelayed(new DelayedAction(2, fab, true), fab.c0 * fab.z);
        } else {
          fab.startAnimation(fab.p0);
          fab.setVisibility(View.INVISIBLE);
          fab.q0 = false;
        }
      } else if (scrollDirection < 0 && child.getVisibility() != View.VISIBLE) {
        FloatingActionMenu fab = (FloatingActionMenu) child;
        // Only an INVISIBLE menu is shown again, so a GONE menu stays hidden.
        if (fab.getVisibility() != View.INVISIBLE) {
          return;
        }
        fab.startAnimation(fab.o0);
        fab.setVisibility(View.VISIBLE);
      }
    }
  }
}
