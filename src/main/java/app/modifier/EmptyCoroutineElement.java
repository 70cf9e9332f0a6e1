/*
 * Member-less CoroutineContext.Key, used through its single EMPTY instance.
 */
package app.modifier;

import kotlin.coroutines.CoroutineContext;

public final class EmptyCoroutineElement
        implements CoroutineContext.Key {
    public static final EmptyCoroutineElement EMPTY = new EmptyCoroutineElement();
}
