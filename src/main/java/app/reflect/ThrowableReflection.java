/*
 * Finds Throwable's public addSuppressed method once, at class initialization, and publishes it in
 * a static field for reflective calls. The scan over Throwable.getMethods() accepts the first
 * method with that name taking exactly one Throwable parameter.
 */
package app.reflect;

import java.lang.reflect.Method;

import checks.Preconditions;

/**
 * Looks up Throwable's suppressed-exception methods via reflection.
 */
public abstract class ThrowableReflection   {

    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Preconditions.checkNotNull(methods);
        Method candidate = null;

        for (Method m : methods) {
            Method m2 = m;
            if (Preconditions.areEqual(m2.getName(), "addSuppressed")) {
                Class[] paramTypes = m2.getParameterTypes();
                Preconditions.checkExpressionNotNull(paramTypes, "getParameterTypes(...)");
                // Any other parameter count yields null, which never equals Throwable.class, so
                // such overloads are skipped.
                Object param = paramTypes.length == 1 ? paramTypes[0] : null;
                if (Preconditions.areEqual(param, Throwable.class)) {
                    candidate = m2;
                    break;
                }
            }
        }

        // Null when no matching method was found.
        addSuppressedMethod = candidate;

        Method getSuppressedCandidate = null;
        for (Method m : methods) {
            Method m2 = m;
            if (Preconditions.areEqual(m2.getName(), "getSuppressed")) {
                getSuppressedCandidate = m2;
                break;
            }
        }
    }
}
