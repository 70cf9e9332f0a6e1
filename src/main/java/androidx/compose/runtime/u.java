package androidx.compose.runtime;

/**
 * The app's own helper (not part of Compose): fails with the given message, as Kotlin's error()
 * does.
 */
public final class u {
    private u() {
    }

    public static void e(String message) {
        throw new IllegalStateException(message);
    }
}
