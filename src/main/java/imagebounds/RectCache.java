/*
 * Two static scratch RectF objects shared by every user, filled as source and target for
 * setRectToRect.
 */
package imagebounds;

import android.graphics.RectF;

public abstract class RectCache {
    public static final RectF sourceRect = new RectF();
    public static final RectF targetRect = new RectF();
}
