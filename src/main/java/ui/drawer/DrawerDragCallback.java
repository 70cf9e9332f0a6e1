/*
 * Drag callback that lets a DragHelper slide one drawer horizontally, for the edge named by
 * edgeGravity (3 is Gravity.LEFT, 5 is Gravity.RIGHT). dragHelper is not set by the constructor
 * and must be assigned before edge drags, state changes or releases arrive, because those methods
 * call it. Positions are clamped, turned into an open fraction for drawerLayout.v, and on release
 * settled fully open or fully closed.
 */
package ui.drawer;

import callbacks.DragCallback;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.clicks.TaskRunnable;

import dragging.DragHelper;

public final class DrawerDragCallback extends DragCallback {

    public final TaskRunnable peekRunnable;

    public final DrawerLayout drawerLayout;

    public DragHelper dragHelper;

    public final int edgeGravity;

    public DrawerDragCallback(
            DrawerLayout drawerLayout,
            int edgeGravity
    ) {
        super();

        this.peekRunnable = new TaskRunnable(7, this);

        this.drawerLayout = drawerLayout;
        this.edgeGravity = edgeGravity;
    }

    @Override
    public final int clampHorizontal(View view, int left) {
        if (this.drawerLayout.b(view, 3)) {
            // Left case with a 300 px drawer: left -400 becomes -300 and left 50 becomes 0,
            // keeping the drawer between fully hidden and fully shown.
            return Math.max(-view.getWidth(), Math.min(left, 0));
        }

        int w = this.drawerLayout.getWidth();
        // Right case with a 1080 px parent and a 300 px drawer: left stays within 780 to 1080.
        return Math.max(w - view.getWidth(), Math.min(left, w));
    }

    @Override
    public final int clampVertical(View view, int top) {
        // Returning the current top forbids any vertical movement.
        return view.getTop();
    }

    @Override
    public final int horizontalDragRange(View view) {
        if (DrawerLayout.p(view)) {
            return view.getWidth();
        }
        return 0;
    }

    @Override
    public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
        View edgeView;

        DrawerLayout drawerLayout = this.drawerLayout;
        // Bit 1 of edgeFlags picks the drawer at gravity 3; otherwise the drawer at gravity 5 is
        // used.
        edgeView = (edgeFlags & 1) == 1 ? drawerLayout.f(3) : drawerLayout.f(5);

        if (edgeView != null && drawerLayout.j(edgeView) == 0) {
            this.dragHelper.captureChildView(edgeView, pointerId);
        }
    }

    @Override
    public final void onEdgeTouched() {
        this.drawerLayout.postDelayed(this.peekRunnable, 160L);
    }

    @Override
    public final void onViewCaptured(View view, int releasedChild) {

        ((DrawerLayoutParams) view.getLayoutParams()).isPeeking = false;

        // Any value other than 3 maps to 3, so the opposite side is always one of the two edges.
        int otherGravity = edgeGravity == 3 ? 5 : 3;

        DrawerLayout drawerLayout = this.drawerLayout;

        View otherDrawer = drawerLayout.f(otherGravity);

        if (otherDrawer != null) {
            drawerLayout.c(otherDrawer, true);
        }
    }

    @Override
    public final void onDragStateChanged(int state) {
        View capturedView = this.dragHelper.capturedView;
        this.drawerLayout.y(capturedView, state);
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        float visibleWidth;
        float width = view.getWidth();

        DrawerLayout drawerLayout = this.drawerLayout;

        boolean leftEdge = drawerLayout.b(view, 3);

        if (leftEdge) {
            visibleWidth = left + width;
        } else {
            visibleWidth = (float) drawerLayout.getWidth() - left;
        }

        // Example: a 300 px drawer on the left at left -75 shows 225 px, an offset of 0.75. A
        // drawer on the right in a 1080 px parent at left 855 gives the same offset.
        float offset = visibleWidth / width;

        drawerLayout.v(view, offset);

        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so a fully closed drawer is hidden.
        view.setVisibility(offset == 0.0F ? 4 : 0);

        drawerLayout.invalidate();
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        int left;

        DrawerLayout drawerLayout = this.drawerLayout;
        float onScreen = ((DrawerLayoutParams) view.getLayoutParams()).onScreen;
        int width = view.getWidth();

        if (drawerLayout.b(view, 3)) {
            // A fling to the right opens the drawer. With no horizontal speed it opens only if
            // more than half was on screen, so exactly 0.5 closes it.
            left = (xVelocity > 0.0f || xVelocity == 0.0f && onScreen > 0.5f) ? 0 : -width;

        } else {
            left = drawerLayout.getWidth();

            if (xVelocity < 0.0f || xVelocity == 0.0f && onScreen > 0.5f) {
                left -= width;
            }
        }

        this.dragHelper.settleCapturedViewAt(left, view.getTop());

        drawerLayout.invalidate();
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        DrawerLayout drawerLayout = this.drawerLayout;

        return DrawerLayout.p(view) && drawerLayout.b(view, this.edgeGravity) && drawerLayout.j(view) == 0;
    }
}
