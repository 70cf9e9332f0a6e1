package functions;

import lambda.FunctionType;

@FunctionalInterface
public interface Function2 extends FunctionType {

    /**
     * Two-argument function over untyped values; callers cast the result.
     */
    Object invoke(Object first, Object second);
}
