package app.ui.node;

import holders.ValueHolder;

/**
 * An empty {@link ValueHolder}: it holds no value, and reading one throws.
 */
public final class EmptyResult extends ValueHolder {

    /**
     * A single shared instance.
     */
    public static final EmptyResult INSTANCE = new EmptyResult();

    /**
     * Always false; check this before calling getValue.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public Object getValue() {
        // Always throws, since there is no value to return.
        throw new IllegalStateException("".toString());
    }
}
