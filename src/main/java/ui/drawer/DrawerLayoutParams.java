/*
 * Margin layout params that carry per-child drawer state. The constructors only pass their
 * arguments through to MarginLayoutParams, and gravity starts at 0.
 */
package ui.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class DrawerLayoutParams extends ViewGroup.MarginLayoutParams {

    /**
     * Fraction of the child on screen; onViewReleased treats any value above 0.5 as open.
     */
    public float onScreen;
    public boolean isPeeking;
    public int openState;
    public int gravity = 0;

    public DrawerLayoutParams(int width, int height) {
        super(width, height);
    }

    public DrawerLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public DrawerLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public DrawerLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
