package app.ui.gesture;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.compose.animation.core.e_2;

import imagebounds.ScaleHandler;
import imagebounds.TaggedValue;

import zoom.ZoomAttrs;
import zoom.ZoomController;
import zoom.ZoomEngine;
import zoom.ZoomSettings;

import layers.ImageLayer;

import views.ControllerAccess;
import views.GestureHost;
import views.GestureView;
import views.PositionAnimatorAccess;

import one.furaffnoc.android.new1.common.GestureImageViewExtend;

/**
 * Image view placed by a ZoomController's matrix. Touches go to the controller, and two layers
 * draw under the image.
 */
public abstract class GestureImageViewBase extends ImageView implements GestureView,
        ControllerAccess, PositionAnimatorAccess, GestureHost {

    public final ImageLayer leftLayer;

    public final ImageLayer rightLayer;

    public final Matrix transformMatrix;

    public ScaleHandler positionAnimator;

    public ZoomController controller;

    public GestureImageViewBase(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Every concrete subclass must be a GestureImageViewExtend, or this cast throws
        // ClassCastException during construction.
        GestureImageViewExtend extend = (GestureImageViewExtend) this;
        this.leftLayer = new ImageLayer(extend);
        this.rightLayer = new ImageLayer(extend);
        this.transformMatrix = new Matrix();

        // ImageView's constructor may already have called setImageDrawable, which creates the
        // controller.
        if (this.controller == null) {
            this.controller = new ZoomController(this);
        }
        ZoomSettings settings = this.controller.settings;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, ZoomAttrs.styleable);

            settings.fixedWidth = ta.getDimensionPixelSize(14, settings.fixedWidth);
            settings.fixedHeight = ta.getDimensionPixelSize(13, settings.fixedHeight);

            settings.hasFixedSize = settings.fixedWidth > 0 && settings.fixedHeight > 0;

            settings.minScale = ta.getFloat(12, settings.minScale);
            settings.maxScale = ta.getFloat(11, settings.maxScale);
            settings.overScale = ta.getFloat(5, settings.overScale);

            settings.fillScale = ta.getFloat(17, settings.fillScale);
            settings.panMarginX = ta.getDimension(15, settings.panMarginX);
            settings.panMarginY = ta.getDimension(16, settings.panMarginY);

            settings.fitScreen = ta.getBoolean(7, settings.fitScreen);

            settings.gravity = ta.getInt(10, settings.gravity);

            // The stored attribute is an array index, so an out-of-range value throws
            // ArrayIndexOutOfBoundsException.
            int hIndex = ta.getInteger(8, e_2.c(settings.horizontalAlignment));
            settings.horizontalAlignment = e_2.e(5)[hIndex];

            int vIndex = ta.getInteger(1, e_2.c(settings.verticalAlignment));
            settings.verticalAlignment = e_2.e(5)[vIndex];

            settings.doubleTapEnabled = ta.getBoolean(18, settings.doubleTapEnabled);
            settings.flingEnabled = ta.getBoolean(9, settings.flingEnabled);
            settings.rotationEnabled = ta.getBoolean(21, settings.rotationEnabled);
            settings.scrollEnabled = ta.getBoolean(20, settings.scrollEnabled);
            settings.zoomEnabled = ta.getBoolean(19, settings.zoomEnabled);

            settings.readOnly = ta.getBoolean(4, settings.readOnly);
            // Attribute 6 defaults to true, and false forces dragMode to 4.
            settings.dragMode = ta.getBoolean(6, true) ? settings.dragMode : 4;
            settings.animationDuration = ta.getInt(0, (int) settings.animationDuration);

            // These flags increment the repeat counts instead of setting them.
            if (ta.getBoolean(3, false)) {
                settings.horizontalRepeat++;
            }
            if (ta.getBoolean(2, false)) {
                settings.verticalRepeat++;
            }

            ta.recycle();
        }

        ZoomEngine engine = this.controller;
        TaggedValue taggedValue = new TaggedValue(1, this);
        engine.listeners.add(taggedValue);

        // The MATRIX scale type makes placement follow the image matrix instead of ImageView's
        // built-in scaling.
        this.setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    public void draw(Canvas canvas) {
        // Layers paint before super.draw, so they lie beneath the image, and left paints over
        // right.
        ImageLayer right = this.rightLayer;
        right.draw(canvas);

        ImageLayer left = this.leftLayer;
        left.draw(canvas);

        super.draw(canvas);

        left.getClass();
        right.getClass();
    }

    @Override
    public ScaleHandler getPositionAnimator() {
        if (this.positionAnimator == null) {
            this.positionAnimator = new ScaleHandler(this);
        }
        return this.positionAnimator;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ZoomSettings settings = this.controller.settings;
        // Padding is excluded: w 500 with padding 20 and 30 gives 450. Nothing clamps, so large
        // padding yields a negative width.
        int viewWidth = w - getPaddingLeft() - getPaddingRight();
        int viewHeight = h - getPaddingTop() - getPaddingBottom();

        settings.viewWidth = viewWidth;
        settings.viewHeight = viewHeight;

        this.controller.reset();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return this.controller.onTouch(this, event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // This runs from ImageView's constructor before this class's fields are set, so the
        // controller may not exist yet.
        if (this.controller == null) {
            this.controller = new ZoomController(this);
        }
        ZoomSettings settings = this.controller.settings;

        float prevWidth = settings.imageWidth;
        float prevHeight = settings.imageHeight;

        if (drawable == null) {
            settings.imageWidth = 0;
            settings.imageHeight = 0;
        } else if (drawable.getIntrinsicWidth() != -1 && drawable.getIntrinsicHeight() != -1) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            settings.imageWidth = intrinsicWidth;
            settings.imageHeight = intrinsicHeight;
        } else {
            boolean fixed = settings.hasFixedSize;
            int finalWidth = fixed ? settings.fixedWidth : settings.viewWidth;
            int finalHeight = fixed ? settings.fixedHeight : settings.viewHeight;

            settings.imageWidth = finalWidth;
            settings.imageHeight = finalHeight;
        }

        float newWidth = settings.imageWidth;
        float newHeight = settings.imageHeight;

        // Scale carries over only when the old and new sizes are positive. 800x600 to 400x400
        // gives min(2.0, 1.5) = 1.5.
        if (newWidth > 0.0f && newHeight > 0.0f &&
                prevWidth > 0.0f && prevHeight > 0.0f) {
            float scaleRatioX = prevWidth / newWidth;
            float scaleRatioY = prevHeight / newHeight;
            float fitScale = Math.min(scaleRatioX, scaleRatioY);

            ZoomEngine engine = this.controller;
            engine.transform.scale = fitScale;
            engine.updateScale();

            this.controller.transform.scale = 0.0f;
        } else {
            // A null drawable sets a zero size, and any zero or negative size resets everything.
            this.controller.reset();
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Routed through setImageDrawable so the size rules apply. An unknown id throws
        // Resources.NotFoundException.
        Drawable drawable = this.getContext().getDrawable(resId);
        this.setImageDrawable(drawable);
    }

    @Override
    public ZoomController getController() {
        return this.controller;
    }
}
