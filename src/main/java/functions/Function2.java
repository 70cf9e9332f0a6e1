/*
 * Kotlin function type taking two arguments and returning an Object.
 */
package functions;

import kotlin.Function;

@FunctionalInterface
public interface Function2 extends Function {

    Object invoke(Object first, Object second);
}
