/*
 * Kotlin function type taking three arguments and returning an Object.
 */
package functions;

import kotlin.Function;

@FunctionalInterface
public interface Function3 extends Function {

    Object invoke(Object first, Object second, Object third);
}
