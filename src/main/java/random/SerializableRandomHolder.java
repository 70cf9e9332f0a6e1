/*
 * Written in place of SerializableRandomSource; on deserialization readResolve turns it back into
 * RandomSource.SERIALIZABLE_SOURCE.
 */
package random;

import java.io.Serializable;

public final class SerializableRandomHolder
implements Serializable {
    public static final SerializableRandomHolder INSTANCE = new SerializableRandomHolder();
    private static final long serialVersionUID = 0L;

    private final Object readResolve() {
        return RandomSource.SERIALIZABLE_SOURCE;
    }
}
