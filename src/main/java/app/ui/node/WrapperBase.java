package app.ui.node;

import functions.Supplier;

/**
 * Base type that holds a {@link Supplier}.
 */
public abstract class WrapperBase {
    /**
     * Set once in the constructor.
     */
    public final Supplier delegate;

    public WrapperBase(Supplier delegate) {
        this.delegate = delegate;
    }
}
