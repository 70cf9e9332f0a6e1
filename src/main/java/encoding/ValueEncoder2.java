/*
 * Writes single booleans or strings, returning an encoder for chaining.
 */
package encoding;

import java.io.IOException;

public interface ValueEncoder2 {

  ValueEncoder2 encodeBoolean(boolean value) throws IOException;

  ValueEncoder2 encodeString(String value) throws IOException;
}
