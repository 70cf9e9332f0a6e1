package kotlinx.coroutines.internal;

/**
 * The app's own hash helper (not part of kotlinx.coroutines): one step of a data-class hashCode,
 * (hash + value's hash) * multiplier, with 0 for a null value.
 */
public final class n_2 {
    private n_2() {
    }

    public static int a(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
