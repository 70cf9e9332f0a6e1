package functions;

import lambda.FunctionType;

/**
 * Declares no method of its own; it only marks a FunctionType.
 */
public interface Action extends FunctionType {
}
