package functions;

import lambda.FunctionType;

@FunctionalInterface
public interface Function4 extends FunctionType {

    /**
     * Four-argument function over untyped values; callers cast the result.
     */
    Object invoke(Object first, Object second, Object third, Object fourth);
}
