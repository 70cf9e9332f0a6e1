/*
 * Kotlin function type taking no arguments and returning an Object.
 */
package functions;

import kotlin.Function;

@FunctionalInterface
public interface Supplier extends Function {

    Object get();
}
