/*
 * MatrixSource carrying one BoundsTarget, which ImageBoundsUpdater reads after casting its source
 * to this type.
 */
package imagebounds;

public final class MatrixHolder implements MatrixSource {
    public final BoundsTarget target;

    public MatrixHolder(BoundsTarget target) {
        this.target = target;
    }
}
