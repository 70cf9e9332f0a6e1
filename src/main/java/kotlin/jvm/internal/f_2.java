/*
 * Extends FunctionBase with a single getArity method that reports an int.
 */
package kotlin.jvm.internal;

import kotlin.jvm.internal.FunctionBase;

public interface f_2 extends FunctionBase {
    int getArity();
}
