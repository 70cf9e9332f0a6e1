/*
 * Serializable singleton. readResolve returns the shared instance f, so deserializing never yields
 * a second copy.
 */
package kotlin.jvm.internal;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class a_2 implements Serializable {
    public static final a_2 f = new a_2();

    private Object readResolve() throws ObjectStreamException {
        return f;
    }
}
