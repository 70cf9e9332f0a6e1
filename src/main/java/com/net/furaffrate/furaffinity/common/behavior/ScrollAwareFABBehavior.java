/*
 * CoordinatorLayout behavior that hides a FloatingActionMenu when a vertical nested scroll reports
 * a positive direction and shows it again on a negative one; views of any other type are ignored.
 */
package com.net.furaffrate.furaffinity.common.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.github.clans.fab.FloatingActionMenu;

import fab.MenuHideRunnable;

public class ScrollAwareFABBehavior extends CoordinatorLayout.Behavior {

  /**
   * Context and attrs are unused; this two-argument constructor is the form CoordinatorLayout
   * calls when a behavior is named in layout XML.
   */
  public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    super();
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
    // Returning false for any non-vertical axis declines that nested scroll.
    return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
  }

  @Override
  public void l(View view, int direction) {
    if ((view instanceof FloatingActionMenu)) {
      FloatingActionMenu floatingActionMenu = (FloatingActionMenu) view;
      if (direction > 0 && view.getVisibility() == View.VISIBLE)
      {
        // n0 acts as a guard flag: it is set before hiding and cleared in the immediate-hide
        // branch, and while it is set this call returns early.
        if ((floatingActionMenu.getVisibility() == View.INVISIBLE) || floatingActionMenu.n0) {
          return;
        }
        floatingActionMenu.n0 = true;
        if (floatingActionMenu.x) {
          // Close the open menu first and hide it once the items have animated out
          floatingActionMenu.a(true);
          floatingActionMenu.z.postDelayed(new MenuHideRunnable(floatingActionMenu), floatingActionMenu.W * floatingActionMenu.w);
        } else {
          floatingActionMenu.startAnimation(floatingActionMenu.m0);
          floatingActionMenu.setVisibility(View.INVISIBLE);
          floatingActionMenu.n0 = false;
        }
      } else if (direction < 0 && view.getVisibility() != View.VISIBLE) {
        // Only an INVISIBLE menu is shown again; a GONE one stays hidden.
        if ((floatingActionMenu.getVisibility() != View.INVISIBLE)) {
          return;
        }
        floatingActionMenu.startAnimation(floatingActionMenu.l0);
        floatingActionMenu.setVisibility(View.VISIBLE);
      }
    }
  }
}
