package app.modifier;

import kotlin.coroutines.k_2;

/**
 * Shared stateless instance EMPTY. It declares no members of its own.
 */
public final class EmptyCoroutineElement
        implements k_2 {
    public static final EmptyCoroutineElement EMPTY = new EmptyCoroutineElement();
}
