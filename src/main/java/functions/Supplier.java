package functions;

import lambda.FunctionType;

@FunctionalInterface
public interface Supplier extends FunctionType {

    /**
     * Takes no argument; the result is untyped, so callers cast it.
     */
    Object get();
}
