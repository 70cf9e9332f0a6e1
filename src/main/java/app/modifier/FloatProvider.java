package app.modifier;

import kotlin.coroutines.j_2;

/**
 * Supplies a float scale through getScale.
 */
public interface FloatProvider extends j_2 {
    public static final int ZERO = 0;
    public float getScale();
}
