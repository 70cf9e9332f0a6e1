/*
 * Marker interface that adds no members of its own to UnitConverter.
 */
package app.draw;

import unit.UnitConverter;

public interface DensityScope
        extends UnitConverter {
}
