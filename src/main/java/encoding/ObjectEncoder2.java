/*
 * Writes named fields, each call pairing a FieldDescriptor with a value of one type. Every call
 * returns an encoder so calls can chain, and each may throw IOException.
 */
package encoding;

import java.io.IOException;

public interface ObjectEncoder2 {

  ObjectEncoder2 encode(FieldDescriptor field, Object value) throws IOException;

  ObjectEncoder2 encodeBoolean(FieldDescriptor field, boolean value) throws IOException;

  ObjectEncoder2 encodeDouble(FieldDescriptor field, double value) throws IOException;

  ObjectEncoder2 encodeInt(FieldDescriptor field, int value) throws IOException;

  ObjectEncoder2 encodeLong(FieldDescriptor field, long value) throws IOException;
}
