/*
 * Marker interface over Kotlin's Function, declaring no method.
 */
package functions;

import kotlin.Function;

public interface Procedure extends Function {
}
