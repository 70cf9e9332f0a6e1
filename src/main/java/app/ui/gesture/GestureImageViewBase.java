/*
 * Creates its gesture controller, copies XML attributes into the controller's settings, and
 * registers a listener so each state change or reset rewrites the image matrix through applyState.
 * Afterwards a size change sets the viewport and resets the state, while a new drawable updates
 * the image size and either rescales the zoom from the old size or resets. The scale type is
 * switched to MATRIX so those matrices take effect, and the position animator is made on first
 * request.
 */
package app.ui.gesture;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.GestureControllerForPager;
import com.alexvasilkov.gestures.R;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.State;
import com.alexvasilkov.gestures.animation.ViewPositionAnimator;
import com.alexvasilkov.gestures.utils.ClipHelper;
import com.alexvasilkov.gestures.views.interfaces.AnimatorView;
import com.alexvasilkov.gestures.views.interfaces.ClipBounds;
import com.alexvasilkov.gestures.views.interfaces.ClipView;
import com.alexvasilkov.gestures.views.interfaces.GestureView;

import one.furaffnoc.android.new1.common.GestureImageViewExtend;

/**
 * Image view placed by a gesture controller's matrix (the GestureImageView of the gesture-views
 * library). Touches go to the controller, and two clip helpers clip the drawing around the image.
 */
public abstract class GestureImageViewBase extends ImageView implements GestureView,
        ClipView, ClipBounds, AnimatorView {

    /**
     * Fed by clipView with its rotation; in draw its pre/post pair is nested inside the other
     * helper's.
     */
    public final ClipHelper leftLayer;

    /**
     * Fed by clipBounds, always with rotation 0; it is prepared first and released last in draw.
     */
    public final ClipHelper rightLayer;

    /**
     * One matrix reused for each state: applyState fills it and hands it to setImageMatrix.
     */
    public final Matrix transformMatrix;

    public ViewPositionAnimator positionAnimator;

    /**
     * Created by whichever runs first, the constructor or setImageDrawable, and only while still
     * null.
     */
    public GestureControllerForPager controller;

    public GestureImageViewBase(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The runtime object must be a GestureImageViewExtend, or construction fails with
        // ClassCastException; both clip helpers receive it.
        GestureImageViewExtend extend = (GestureImageViewExtend) this;
        this.leftLayer = new ClipHelper(extend);
        this.rightLayer = new ClipHelper(extend);
        this.transformMatrix = new Matrix();

        // Skipped when setImageDrawable already made a controller during super, so the image size
        // it stored is kept.
        if (this.controller == null) {
            this.controller = new GestureControllerForPager(this);
        }
        // Apart from the exit flag, each setter below falls back to the current setting when its
        // attribute is missing.
        Settings settings = this.controller.getSettings();
        if (attrs != null) {
            // The indexes are those of the library's GestureView attributes (gest_*).
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GestureView);

            // A fixed movement area only when the layout gives both sizes; else it follows the view.
            int areaW = ta.getDimensionPixelSize(14, 0);
            int areaH = ta.getDimensionPixelSize(13, 0);
            if (areaW > 0 && areaH > 0) {
                settings.setMovementArea(areaW, areaH);
            }

            settings.setMinZoom(ta.getFloat(12, settings.getMinZoom()));
            settings.setMaxZoom(ta.getFloat(11, settings.getMaxZoom()));
            settings.setDoubleTapZoom(ta.getFloat(5, settings.getDoubleTapZoom()));

            settings.setOverzoomFactor(ta.getFloat(17, settings.getOverzoomFactor()));
            settings.setOverscrollDistance(ta.getDimension(15, settings.getOverscrollDistanceX()),
                    ta.getDimension(16, settings.getOverscrollDistanceY()));

            settings.setFillViewport(ta.getBoolean(7, settings.isFillViewport()));

            settings.setGravity(ta.getInt(10, settings.getGravity()));

            // Fit and, below, bounds are read as enum ordinals; a value outside the values() range
            // throws ArrayIndexOutOfBoundsException.
            int hIndex = ta.getInteger(8, settings.getFitMethod().ordinal());
            settings.setFitMethod(Settings.Fit.values()[hIndex]);

            int vIndex = ta.getInteger(1, settings.getBoundsType().ordinal());
            settings.setBoundsType(Settings.Bounds.values()[vIndex]);

            settings.setPanEnabled(ta.getBoolean(18, settings.isPanEnabled()));
            settings.setFlingEnabled(ta.getBoolean(9, settings.isFlingEnabled()));
            settings.setZoomEnabled(ta.getBoolean(21, settings.isZoomEnabled()));
            settings.setRotationEnabled(ta.getBoolean(20, settings.isRotationEnabled()));
            settings.setRestrictRotation(ta.getBoolean(19, settings.isRestrictRotation()));

            settings.setDoubleTapEnabled(ta.getBoolean(4, settings.isDoubleTapEnabled()));
            // Attribute 6 defaults to true, and false turns the exit gestures off.
            settings.setExitEnabled(ta.getBoolean(6, true));
            settings.setAnimationsDuration(ta.getInt(0, (int) settings.getAnimationsDuration()));

            // These flags add one more disabling each instead of setting a state.
            if (ta.getBoolean(3, false)) {
                settings.disableGestures();
            }
            if (ta.getBoolean(2, false)) {
                settings.disableBounds();
            }

            // The TypedArray is returned to its pool here and must not be read afterwards.
            ta.recycle();
        }

        GestureController engine = this.controller;
        // Each new state of the controller is applied to the image matrix
        engine.addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                applyState(state);
            }

            @Override
            public void onStateReset(State oldState, State newState) {
                applyState(newState);
            }
        });

        // ImageView applies the image matrix only in MATRIX scale type, so without this the
        // controller's state would not show.
        this.setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    public void draw(Canvas canvas) {
        // Both clips are set up before super.draw and released after it, in reverse order.
        ClipHelper right = this.rightLayer;
        right.onPreDraw(canvas);

        ClipHelper left = this.leftLayer;
        left.onPreDraw(canvas);

        super.draw(canvas);

        left.onPostDraw(canvas);
        right.onPostDraw(canvas);
    }

    /** Puts the controller's state (position, zoom, rotation) on the image. */
    public void applyState(State state) {
        state.get(this.transformMatrix);
        setImageMatrix(this.transformMatrix);
    }

    @Override
    public void clipView(RectF rect, float rotation) {
        this.leftLayer.clipView(rect, rotation);
    }

    @Override
    public void clipBounds(RectF rect) {
        this.rightLayer.clipView(rect, 0f);
    }

    @Override
    public ViewPositionAnimator getPositionAnimator() {
        if (this.positionAnimator == null) {
            this.positionAnimator = new ViewPositionAnimator(this);
        }
        return this.positionAnimator;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Settings settings = this.controller.getSettings();
        // Padding is excluded: a 1080 px wide view with 16 px padding per side gives a 1048 px
        // viewport.
        int viewWidth = w - getPaddingLeft() - getPaddingRight();
        int viewHeight = h - getPaddingTop() - getPaddingBottom();

        settings.setViewport(viewWidth, viewHeight);

        // Reset so the position computed for the old viewport is not carried over.
        this.controller.resetState();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent is never called, so ImageView's own click handling does not run; the
        // controller's result is returned unchanged.
        return this.controller.onTouch(this, event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Needed because ImageView's constructor calls this method for an android:src attribute
        // before the subclass constructor body has run.
        if (this.controller == null) {
            this.controller = new GestureControllerForPager(this);
        }
        Settings settings = this.controller.getSettings();

        float prevWidth = settings.getImageW();
        float prevHeight = settings.getImageH();

        // A null drawable becomes a 0 x 0 image; an intrinsic width or height of -1 marks a
        // drawable with no natural size, such as a plain color, and falls back to the movement
        // area.
        if (drawable == null) {
            settings.setImage(0, 0);
        } else if (drawable.getIntrinsicWidth() != -1 && drawable.getIntrinsicHeight() != -1) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            settings.setImage(intrinsicWidth, intrinsicHeight);
        } else {
            // The movement area is the fixed size when one is set, else the viewport
            int finalWidth = settings.getMovementAreaW();
            int finalHeight = settings.getMovementAreaH();

            settings.setImage(finalWidth, finalHeight);
        }

        float newWidth = settings.getImageW();
        float newHeight = settings.getImageH();

        if (newWidth > 0.0f && newHeight > 0.0f &&
                prevWidth > 0.0f && prevHeight > 0.0f) {
            // Old over new size, smaller axis winning: old 800x600 and new 400x400 give 2.0 and
            // 1.5, so 1.5.
            float scaleRatioX = prevWidth / newWidth;
            float scaleRatioY = prevHeight / newHeight;
            float fitScale = Math.min(scaleRatioX, scaleRatioY);

            GestureController engine = this.controller;
            // The patch applies to this one updateState call and is set back to 0 right after, so
            // it does not linger for later updates.
            engine.getStateController().setTempZoomPatch(fitScale);
            engine.updateState();

            this.controller.getStateController().setTempZoomPatch(0.0f);
        } else {
            // With no old or no new size there is nothing to scale from, so the state is reset; a
            // null drawable, set to 0 x 0 above, ends here.
            this.controller.resetState();
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Routed through setImageDrawable so the image size and zoom update as for any drawable.
        Drawable drawable = this.getContext().getDrawable(resId);
        this.setImageDrawable(drawable);
    }

    @Override
    public GestureControllerForPager getController() {
        return this.controller;
    }
}
