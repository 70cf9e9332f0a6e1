/*
 * Recomputes, before each draw of an attached view, the window-space rectangles that view
 * occupies: its full bounds, its padded content box, its visible part and, for an ImageView, the
 * box its drawable is drawn into. Results go into the per-instance BoundsCache, while the Matrix,
 * location buffer and RectF scratch objects are static and so shared by every instance.
 * setPreDrawListener hooks onPreDraw into the view tree, updateBounds does the work, and reset
 * unhooks the listeners and clears the state.
 */
package imagebounds;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import geometry.MatrixUtils;
import listeners.AttachListener;

public final class ImageBoundsUpdater implements ViewTreeObserver.OnPreDrawListener {
    public final BoundsCache cache = new BoundsCache();

    public MatrixSource matrixSource;
    public View view;

    public AttachListener attachListener;

    /**
     * While true, updateBounds returns without touching the cache.
     */
    public boolean paused;

    /**
     * Listeners are removed before view is nulled because both removals need the view; the cached
     * view, padded and image rects are then emptied.
     */
    public final void reset() {
        View view = this.view;
        if (view != null) {
            view.removeOnAttachStateChangeListener(this.attachListener);
            setPreDrawListener(this.view, false);
        }
        BoundsCache boundsCache = this.cache;
        boundsCache.viewRect.setEmpty();
        boundsCache.paddedRect.setEmpty();
        boundsCache.imageRect.setEmpty();
        this.view = null;
        this.attachListener = null;
        this.matrixSource = null;
        this.paused = false;
    }

    /**
     * Removing first means a repeated call with true never registers the listener twice, and false
     * just unregisters it.
     */
    public final void setPreDrawListener(View observeDraw, boolean value) {
        ViewTreeObserver viewTreeObserver1 = observeDraw.getViewTreeObserver();
        viewTreeObserver1.removeOnPreDrawListener(this);
        if (value) {
            viewTreeObserver1 = observeDraw.getViewTreeObserver();
            viewTreeObserver1.addOnPreDrawListener(this);
        }
    }

    public final void updateBounds() {
        View view1 = this.view;
        // Nothing is computed until both view and matrixSource are set.
        if (view1 != null && this.matrixSource != null && !this.paused) {
            int[] location = BoundsCache.locationBuf;
            BoundsCache boundsCache = this.cache;
            // A null window token means the view is not attached to a window; the cache then keeps
            // its last values.
            if (view1.getWindowToken() != null) {
                Matrix matrix = BoundsCache.matrix;
                float scaleX = BoundsCache.computeScaleX(view1);
                float scaleY = BoundsCache.computeScaleY(view1);
                float translateX = 0.0F;
                // This matrix first holds only the view's scale about the origin, applied to
                // viewRect and paddedRect before the ImageView branch overwrites it with the
                // drawable mapping.
                matrix.setScale(scaleX, scaleY, 0.0F, 0.0F);
                Rect previousRect = BoundsCache.previousRect;
                Rect viewRect = boundsCache.viewRect;
                // The old viewRect is copied out so the change check at the end can compare
                // against it.
                previousRect.set(viewRect);
                view1.getLocationInWindow(location);
                viewRect.set(0, 0, view1.getWidth(), view1.getHeight());
                MatrixUtils.mapRect(matrix, viewRect);
                // Mapping happens in view-local coordinates from (0,0); the offset then moves the
                // scaled rect to the view's window position.
                viewRect.offset(location[0], location[1]);
                int paddingLeft = view1.getPaddingLeft();
                int paddingTop = view1.getPaddingTop();
                // Example: a 100x100 view with 10px padding on each side gives the content box
                // (10,10)-(90,90) before scaling.
                int contentRight = view1.getWidth() - view1.getPaddingRight();
                int contentBottom = view1.getHeight() - view1.getPaddingBottom();
                Rect paddedRect = boundsCache.paddedRect;
                paddedRect.set(paddingLeft, paddingTop, contentRight, contentBottom);
                MatrixUtils.mapRect(matrix, paddedRect);
                paddedRect.offset(location[0], location[1]);
                Rect visibleRect = boundsCache.visibleRect;
                if (!view1.getGlobalVisibleRect(visibleRect)) {
                    // Not visible: fall back to a 1x1 rect at the view's center
                    visibleRect.set(viewRect.centerX(), viewRect.centerY(), viewRect.centerX() + 1, viewRect.centerY() + 1);
                }
                Rect imageRect = boundsCache.imageRect;
                if (view1 instanceof ImageView) {
                    ImageView imageView = (ImageView) view1;
                    Drawable drawable = imageView.getDrawable();
                    // Without a drawable the image is taken to fill the padded box.
                    if (drawable == null) {
                        imageRect.set(paddedRect);
                    } else {
                        int drawableWidth = drawable.getIntrinsicWidth();
                        int drawableHeight = drawable.getIntrinsicHeight();
                        ImageView.ScaleType scaleType = imageView.getScaleType();
                        int width = paddedRect.width();
                        int height = paddedRect.height();
                        Matrix imageMatrix = imageView.getImageMatrix();
                        RectF rectF = RectCache.sourceRect;
                        // CENTER only translates: a 50x50 drawable in a 100x100 box is offset by
                        // (25, 25), and a larger drawable gets negative offsets.
                        if (ImageView.ScaleType.CENTER == scaleType) {
                            matrix.setTranslate((width - drawableWidth) * 0.5F, (height - drawableHeight) * 0.5F);
                        } else if (ImageView.ScaleType.CENTER_CROP == scaleType) {
                            float scale;
                            float translateY;
                            // Compares aspect ratios by cross-multiplying. Example: a 200x100
                            // drawable in a 100x100 box gives 20000 > 10000, so scale = 1.0,
                            // translateX = -50 and translateY = 0, meaning the wider image fills
                            // the height and overflows equally left and right. In the else branch
                            // translateX keeps its initial 0.
                            if (drawableWidth * height > width * drawableHeight) {
                                scale = (float) height / drawableHeight;
                                translateY = 0.0F;
                                translateX = (width - drawableWidth * scale) * 0.5F;
                            } else {
                                scale = (float) width / drawableWidth;
                                translateY = (height - drawableHeight * scale) * 0.5F;
                            }
                            matrix.setScale(scale, scale);
                            matrix.postTranslate(translateX, translateY);
                        } else if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {
                            float scale;
                            // Images that already fit are never enlarged. Example: 400x200 into
                            // 100x100 gives scale = min(0.25, 0.5) = 0.25 and offsets (0, 25).
                            if (drawableWidth <= width && drawableHeight <= height) {
                                scale = 1.0F;
                            } else {
                                scale = Math.min((float) width / drawableWidth, (float) height / drawableHeight);
                            }
                            float insideX = (width - drawableWidth * scale) * 0.5F;
                            float insideY = (height - drawableHeight * scale) * 0.5F;
                            matrix.setScale(scale, scale);
                            matrix.postTranslate(insideX, insideY);
                        } else {
                            // The FIT_ types map onto ScaleToFit; any remaining type, such as
                            // MATRIX, falls to null and copies the ImageView's own image matrix.
                            Matrix.ScaleToFit scaleToFit;
                            switch (scaleType) {
                                case FIT_XY:
                                    scaleToFit = Matrix.ScaleToFit.FILL;
                                    break;
                                case FIT_START:
                                    scaleToFit = Matrix.ScaleToFit.START;
                                    break;
                                case FIT_CENTER:
                                    scaleToFit = Matrix.ScaleToFit.CENTER;
                                    break;
                                case FIT_END:
                                    scaleToFit = Matrix.ScaleToFit.END;
                                    break;
                                default:
                                    scaleToFit = null;
                                    break;
                            }
                            if (scaleToFit == null) {
                                matrix.set(imageMatrix);
                            } else {
                                RectF rectF2 = RectCache.targetRect;
                                rectF.set(0.0F, 0.0F, drawableWidth, drawableHeight);
                                rectF2.set(0.0F, 0.0F, width, height);
                                matrix.setRectToRect(rectF, rectF2, scaleToFit);
                            }
                        }
                        // The drawable's bounds are mapped through the chosen matrix, which works
                        // in content-box coordinates, then shifted by the padded rect's
                        // window-space top-left corner.
                        imageRect.set(0, 0, drawableWidth, drawableHeight);
                        MatrixUtils.mapRect(matrix, imageRect);
                        imageRect.offset(paddedRect.left, paddedRect.top);
                    }
                } else {
                    imageRect.set(paddedRect);
                }
                // Only a change in viewRect is checked here, and the cast requires matrixSource to
                // be a MatrixHolder, otherwise a ClassCastException is thrown.
                if (!previousRect.equals(viewRect)) {
                    BoundsTarget target = ((MatrixHolder) this.matrixSource).target;
                }
            }
        }
    }

    @Override
    public final boolean onPreDraw() {
        updateBounds();
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
