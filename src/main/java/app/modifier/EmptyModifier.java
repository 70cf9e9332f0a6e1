/*
 * Neutral element for modifier chains. fold returns the initial value untouched, plus returns the
 * other modifier without building a pair, and all is true for any predicate.
 */
package app.modifier;

import functions.Function1;
import functions.Function2;

public final class EmptyModifier
        implements Modifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public final Modifier plus(Modifier other) {
        return other;
    }

    @Override
    public final boolean all(Function1 predicate) {
        return true;
    }

    @Override
    public final String toString() {
        return "Modifier";
    }
}
