/*
 * Canvas whose every operation throws UnsupportedOperationException. DrawScopeImpl installs it as
 * the default canvas, so drawing through a scope fails until a real canvas is put into its
 * DrawParams. drawArc is the only method that does work first, unpacking the rectangle before its
 * helper throws.
 */
package app.draw;

import graphics.DrawCanvas;
import graphics.PaintState;
import graphics.PathData;

import geometry.RectBounds;

public final class UnsupportedCanvas
        implements DrawCanvas {
    @Override
    public final void clipPath(PathData path, int clipOp) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipRect(float left, float top, float right, float bottom, int clipOp) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void translate(float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void save() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void restore() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void flush() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void transform(float[] matrix) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawArc(RectBounds rect, PaintState paint) {
        // Reads the four edges before delegating, so a null rect fails with NullPointerException
        // rather than the unsupported-operation error.
        this.drawArcInternal(rect.left, rect.top, rect.right, rect.bottom, paint);
    }

    public final void drawArcInternal(
            float left,
            float top,
            float right,
            float bottom,
            PaintState paint
    ) {
        throw new UnsupportedOperationException();
    }
}
