/*
 * Every check here is static: the initialization variants all funnel into one method that always
 * throws IllegalStateException, and the null checks throw NullPointerException with a message
 * built from the name they are given. Because every thrower is declared void, callers in this code
 * follow a failing call with "throw null" so the compiler sees that the branch ends.
 */
package checks;

/**
 * Null and initialization checks that the app's classes call, in the manner of Kotlin's
 * Intrinsics: each failing check throws with the name it was given.
 */
public final class Preconditions {
    /**
     * No instances; only the static members are used.
     */
    private Preconditions() {
    }

    /**
     * Always throws, so it never returns normally; for example, "switchActivityService" gives
     * "lateinit property switchActivityService has not been initialized".
     */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    /**
     * This and the next five names pass the name on unchanged, so all six throw the same
     * IllegalStateException.
     */
    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwNotInitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void reportMissing(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void reportUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void fail(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * A null message gives a NullPointerException with no message.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * For example, a null value with "view" throws "Parameter specified as non-null is null:
     * view".
     */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void requireNonNullParam(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    /**
     * A null value with the expression "getContext()" throws "getContext() must not be null".
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkVariableNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /**
     * Two nulls are equal and null never equals a non-null value; otherwise the first argument's
     * equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }
}
