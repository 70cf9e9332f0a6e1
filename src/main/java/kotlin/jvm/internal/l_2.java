/*
 * Wraps a Class as a c_2. Equality and hash code follow the wrapped class, so two wrappers of the
 * same class are equal and hash alike. toString appends a note that Kotlin reflection is not
 * available.
 */
package kotlin.jvm.internal;

import checks.Preconditions;

public final class l_2 implements c_2 {
    public final Class a;

    public l_2(Class jClass) {
        // A null class fails here, which is why hashCode can call a.hashCode without a null check.
        Preconditions.checkNotNullParameter(jClass, "jClass");
        this.a = jClass;
    }

    @Override
    public final Class a() {
        return this.a;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof l_2) {
            if (Preconditions.areEqual(this.a, ((l_2) obj).a)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return this.a.hashCode();
    }

    public final String toString() {
        return this.a.toString() + " (Kotlin reflection is not available)";
    }
}
