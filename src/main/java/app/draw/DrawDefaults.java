/*
 * Holds one shared default UnitScale whose two values are both 1.0.
 */
package app.draw;

import unit.UnitScale;

public abstract class DrawDefaults {
    public static final UnitScale defaultDensity = new UnitScale(1.0f, 1.0f);
}
