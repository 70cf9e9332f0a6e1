/*
 * writeReplace serializes SerializableRandomHolder.INSTANCE instead, which reads back as
 * SERIALIZABLE_SOURCE.
 */
package random;

import java.io.Serializable;

public final class SerializableRandomSource
extends RandomSource
implements Serializable {
    private final Object writeReplace() {
        return SerializableRandomHolder.INSTANCE;
    }
}
