/*
 * Kotlin function type taking four arguments and returning an Object.
 */
package functions;

import kotlin.Function;

@FunctionalInterface
public interface Function4 extends Function {

    Object invoke(Object first, Object second, Object third, Object fourth);
}
