package functions;

import lambda.FunctionType;

@FunctionalInterface
public interface Function1 extends FunctionType {

    /**
     * Single-argument function over untyped values; callers cast the result.
     */
    Object invoke(Object arg);
}
