package scroll;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A CoordinatorLayout behaviour that follows the nested scrolls it accepts and tells the subclass
 * each time their vertical direction turns: 1 when the content scrolls on (down the list), -1 when
 * it scrolls back.
 */
public abstract class ScrollDirectionBehavior extends CoordinatorLayout.Behavior<View> {
    /** The last direction reported, 0 before the first scroll. */
    private int scrollDirection;

    public ScrollDirectionBehavior() {
        super();
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (dy == 0) {
            return;
        }
        int direction = dy > 0 ? 1 : -1;
        if (direction != this.scrollDirection) {
            this.scrollDirection = direction;
            onNestedDirectionChanged(child, direction);
        }
    }

    /** Called with the child the behaviour is attached to and the new direction (1 or -1). */
    public abstract void onNestedDirectionChanged(View child, int scrollDirection);
}
