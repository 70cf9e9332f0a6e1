/*
 * Kotlin function type taking one argument and returning an Object.
 */
package functions;

import kotlin.Function;

@FunctionalInterface
public interface Function1 extends Function {

    Object invoke(Object arg);
}
