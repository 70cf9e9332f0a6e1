/*
 * Coroutine context element that supplies a float scale through getScale.
 */
package app.modifier;

import kotlin.coroutines.CoroutineContext;

public interface FloatProvider extends CoroutineContext.Element {
    public static final int ZERO = 0;
    public float getScale();
}
