package functions;

import lambda.FunctionType;

@FunctionalInterface
public interface Function3 extends FunctionType {

    /**
     * Three-argument function over untyped values; callers cast the result.
     */
    Object invoke(Object first, Object second, Object third);
}
