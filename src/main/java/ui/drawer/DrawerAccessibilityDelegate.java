/*
 * Accessibility delegate for a DrawerLayout that reports the layout under the DrawerLayout class
 * name and strips focus from the layout's own node. a swallows type 32 events and forwards all
 * other types to f. When DrawerLayout.W is false, h copies f's output field by field and passes on
 * only the children DrawerLayout.m accepts, and j drops child events by the same test.
 */
package ui.drawer;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;

import accessibility.NodeAction;
import accessibility.NodeInfoWrapper;

public final class DrawerAccessibilityDelegate extends androidx.core.view.b_2 {

    public final DrawerLayout drawer;
    /**
     * Scratch rect that h reuses to carry bounds from the copy node to the real one, so no Rect is
     * allocated per call.
     */
    public final Rect tempRect = new Rect();

    public DrawerAccessibilityDelegate(DrawerLayout drawerLayout) {
        super();
        this.drawer = drawerLayout;
    }

    @Override
    public final boolean a(View view, AccessibilityEvent accessibilityEvent) {
        // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED. Returning true without adding any
        // text finishes that event, while other event types get f's default population.
        if (accessibilityEvent.getEventType() == 32) {
            // the event text and the drawer gravity are read but not used
            accessibilityEvent.getText();
            DrawerLayout drawerLayout = this.drawer;
            View drawerView = drawerLayout.h();
            if (drawerView != null) {
                int gravity = drawerLayout.k(drawerView);
                Gravity.getAbsoluteGravity(gravity, drawerLayout.getLayoutDirection());
            }
            return true;
        }
        return this.f.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    @Override
    public final void g(View view, AccessibilityEvent accessibilityEvent) {
        super.g(view, accessibilityEvent);
        // Set after super.g so this class name replaces whatever the default filled in.
        accessibilityEvent.setClassName("androidx.drawerlayout.widget.DrawerLayout");
    }

    @Override
    public final void h(View view, NodeInfoWrapper nodeInfo) {
        AccessibilityNodeInfo node = nodeInfo.info;
        if (DrawerLayout.W) {
            this.f.onInitializeAccessibilityNodeInfo(view, node);
        } else {
            // copy the default node's state by hand, adding only children that are not hidden
            AccessibilityNodeInfo superNode = AccessibilityNodeInfo.obtain(node);
            this.f.onInitializeAccessibilityNodeInfo(view, superNode);
            nodeInfo.sourceId = -1;
            node.setSource(view);
            ViewParent viewParent = view.getParentForAccessibility();
            if (viewParent instanceof View) {
                View parentView = (View) viewParent;
                nodeInfo.parentId = -1;
                node.setParent(parentView);
            }
            Rect rect = this.tempRect;
            superNode.getBoundsInScreen(rect);
            node.setBoundsInScreen(rect);
            node.setVisibleToUser(superNode.isVisibleToUser());
            node.setPackageName(superNode.getPackageName());
            nodeInfo.setClassName(superNode.getClassName());
            node.setContentDescription(superNode.getContentDescription());
            node.setEnabled(superNode.isEnabled());
            node.setFocused(superNode.isFocused());
            node.setAccessibilityFocused(superNode.isAccessibilityFocused());
            node.setSelected(superNode.isSelected());
            nodeInfo.addAction(superNode.getActions());
            // The cast assumes view is a ViewGroup; any other view throws ClassCastException here.
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = viewGroup.getChildAt(i);
                if (!DrawerLayout.m(child))
                    continue;
                node.addChild(child);
            }
        }
        // These steps run on both paths. The layout itself becomes non-focusable and loses the
        // FOCUS and CLEAR_FOCUS actions, whatever f or the copy added.
        nodeInfo.setClassName("androidx.drawerlayout.widget.DrawerLayout");
        node.setFocusable(false);
        node.setFocused(false);
        node.removeAction((AccessibilityNodeInfo.AccessibilityAction) NodeAction.FOCUS.action);
        node.removeAction((AccessibilityNodeInfo.AccessibilityAction) NodeAction.CLEAR_FOCUS.action);
    }

    @Override
    public final boolean j(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        // Returning false drops the event, so children that h leaves out also send no events;
        // otherwise f decides.
        if (!DrawerLayout.W && !DrawerLayout.m(view)) {
            return false;
        }
        return this.f.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }
}
