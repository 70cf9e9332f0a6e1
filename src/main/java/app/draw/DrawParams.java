/*
 * Mutable holder for the four values a drawing pass reads: density, layout direction, canvas and
 * size, all four used in equality and hashing.
 */
package app.draw;

import graphics.DrawCanvas;

import geometry.SizeConstants;

import unit.LayoutDirection;
import unit.UnitConverter;

import checks.Preconditions;

public final class DrawParams {

    public UnitConverter density;

    public LayoutDirection layoutDirection;

    public DrawCanvas canvas;

    public long size;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DrawParams)) return false;
        DrawParams rhs = (DrawParams) other;
        // Density and canvas are compared through Preconditions.equal, the direction with ==, and
        // size as a raw long.
        if (!(Preconditions.equal(this.density, rhs.density)
                && this.layoutDirection == rhs.layoutDirection
                && Preconditions.equal(this.canvas, rhs.canvas))) return false;
        int sizeHash = SizeConstants.hashMask;
        return this.size == rhs.size;
    }

    @Override
    public final int hashCode() {
        long size = this.size;
        int sizeHash = SizeConstants.hashMask;
        // Combines the fields as ((density*31 + direction)*31 + canvas)*31 plus size folded to 32
        // bits by XOR of its high and low halves, so the same four values give the same hash.
        return ((this.canvas.hashCode() + ((this.layoutDirection.hashCode() + (this.density.hashCode() * 31)) * 31)) * 31) + (int) (size ^ size >>> 32);
    }

    @Override
    public final String toString() {
        return "DrawParams(density=" + this.density
                + ", layoutDirection=" + this.layoutDirection
                + ", canvas=" + this.canvas
                + ", size=" + SizeConstants.sizeToString(this.size)
                + ')';
    }
}
