package kotlinx.coroutines.internal;

/**
 * The app's own helpers (not part of kotlinx.coroutines): one step of a data-class hashCode,
 * (hash + value's hash) * multiplier with 0 for a null value, and the value read through a weak
 * reference as the listeners take their fragments.
 */
public final class n_2 {
    private n_2() {
    }

    public static int a(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static <T> T b(T value) {
        return new java.lang.ref.WeakReference<>(value).get();
    }
}
