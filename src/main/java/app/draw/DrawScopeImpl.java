/*
 * Unit-conversion scope whose density and font scale come from the DrawParams it builds at
 * construction with defaults: the shared 1.0 UnitScale, left-to-right direction, a canvas that
 * throws on every call and an unspecified size. toDp divides by density directly, while the other
 * conversions pass this scope to c_2 helpers.
 */
package app.draw;

import androidx.compose.ui.tooling.c_2;

import geometry.SizeConstants;

import unit.LayoutDirection;
import unit.UnitConverter;
import unit.UnitScale;

import observer.DrawObserver;

public final class DrawScopeImpl
        implements UnitConverter {

    /**
     * Public and mutable, so replacing its density changes what getDensity and getFontScale
     * return.
     */
    public final DrawParams params;

    public DrawScopeImpl() {
        long j = SizeConstants.unspecified;

        UnitScale unitScale = DrawDefaults.defaultDensity;
        LayoutDirection direction = LayoutDirection.Ltr;
        UnsupportedCanvas unsupported = new UnsupportedCanvas();

        DrawParams drawParams = new DrawParams();
        drawParams.density = unitScale;
        drawParams.layoutDirection = direction;
        drawParams.canvas = unsupported;
        drawParams.size = j;

        this.params = drawParams;
        new DrawObserver(this);
    }

    @Override
    public final float getDensity() {
        return this.params.density.getDensity();
    }

    @Override
    public final float getFontScale() {
        return this.params.density.getFontScale();
    }

    @Override
    public final float toDp(float px) {
        // With density 2.0, 100 px gives 50; with the default 1.0 the value passes through.
        return px / getDensity();
    }

    @Override
    public final float toSp(long sp) {
        return c_2.a(sp, this);
    }

    @Override
    public final long toPx(long dp) {
        return c_2.c(dp, this);
    }

    @Override
    public final float toDpSize(long pxSize) {
        return c_2.b(pxSize, this);
    }
}
