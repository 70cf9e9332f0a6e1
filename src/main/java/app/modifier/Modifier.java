/*
 * Contract for chainable modifiers: fold accumulates a value across the chain, all tests a
 * predicate, and plus joins two chains.
 */
package app.modifier;

import functions.Function1;
import functions.Function2;

public interface Modifier {

    public static final int NONE = 0;

    public Object fold(Object initial, Function2 operation);

    public boolean all(Function1 predicate);

    public Modifier plus(Modifier other);
}
