/*
 * Lets a ValueEncoder write a single boolean or string into the field that ProtobufDataEncoder set
 * before the call. Each add passes the stored descriptor and flag on to the encoder.
 */
package protobuf;

import com.google.firebase.encoders.EncodingException;

import encoding.FieldDescriptor;
import encoding.ValueEncoderContext;

import java.io.IOException;

public final class ValueContext
implements ValueEncoderContext {
    public FieldDescriptor descriptor;
    public final ProtobufDataEncoder encoder;
    public boolean ignoreDefaults;
    /**
     * Set by the first add and cleared by ProtobufDataEncoder before each ValueEncoder call; a
     * second add in the same call throws EncodingException.
     */
    public boolean valueEncoded;

    public ValueContext(ProtobufDataEncoder protobufDataEncoder) {
        this.valueEncoded = false;
        this.ignoreDefaults = false;
        this.encoder = protobufDataEncoder;
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        if (!this.valueEncoded) {
            this.valueEncoded = true;
            FieldDescriptor fieldDescriptor = this.descriptor;
            boolean skipDefaults = this.ignoreDefaults;
            this.encoder.encodeInt(fieldDescriptor, value ? 1 : 0, skipDefaults);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override
    public final ValueEncoderContext add(String value) throws IOException {
        if (!this.valueEncoded) {
            this.valueEncoded = true;
            FieldDescriptor fieldDescriptor = this.descriptor;
            boolean skipDefaults = this.ignoreDefaults;
            // The string goes through encodeObject, so with ignoreDefaults set an empty string
            // writes nothing.
            this.encoder.encodeObject(fieldDescriptor, value, skipDefaults);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
}
