/*
 * Writes objects in protobuf wire format to outputStream. Each field is a varint tag, the field
 * number shifted left three bits plus a wire type, followed by its payload. encodeObject chooses
 * the form by runtime type: strings, bytes, numbers and booleans go to the fixed-width and varint
 * writers, and other objects go to encodeMessage through objectEncoders, valueEncoders or
 * fallbackEncoder. encodeMessage runs a message encoder twice, first into a CountingOutputStream
 * to learn the length prefix and then for real. ObjectEncoder implementations call back through
 * the add methods.
 */
package protobuf;

import com.google.firebase.encoders.EncodingException;

import app.clicks.ProtobufConfigBuilder;

import encoders.MapEntryEncoder;

import encoding.Encoder;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import encoding.ValueEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufDataEncoder
implements ObjectEncoderContext {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final FieldDescriptor VALUE_DESCRIPTOR;
    public static final MapEntryEncoder DEFAULT_CONFIG;
    /**
     * One context is shared by every ValueEncoder call from encodeObject, which resets its fields
     * before each use.
     */
    public final ValueContext valueContext = new ValueContext(this);
    /**
     * Not final because encodeMessage points it at a CountingOutputStream while measuring; every
     * write goes to whatever stream it holds at that moment.
     */
    public OutputStream outputStream;
    /**
     * Both maps are looked up by the value's exact class, so a subclass of a registered type does
     * not match and falls through to later checks.
     */
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;

    static {
        // The key and value descriptors are built the same way and differ only in their names and
        // in the version set on the builder, 1 for key and 2 for value.
        ProtobufConfigBuilder protobufConfigBuilder = ProtobufConfigBuilder.create();
        protobufConfigBuilder.version = 1;
        HashMap hashMap = kotlinx.coroutines.internal.n_2.f(SwitchActivityService.class, protobufConfigBuilder.build());
        KEY_DESCRIPTOR = new FieldDescriptor(kotlinx.coroutines.internal.n_2.h(hashMap), "key");
        protobufConfigBuilder = ProtobufConfigBuilder.create();
        protobufConfigBuilder.version = 2;
        hashMap = kotlinx.coroutines.internal.n_2.f(SwitchActivityService.class, protobufConfigBuilder.build());
        VALUE_DESCRIPTOR = new FieldDescriptor(kotlinx.coroutines.internal.n_2.h(hashMap), "value");
        // encodeObject uses this to write each Map entry as its own nested message.
        DEFAULT_CONFIG = new MapEntryEncoder(1);
    }

    public ProtobufDataEncoder(ByteArrayOutputStream byteArrayOutputStream, Map map, Map map2, ObjectEncoder objectEncoder) {
        this.outputStream = byteArrayOutputStream;
        this.objectEncoders = map;
        this.valueEncoders = map2;
        this.fallbackEncoder = objectEncoder;
    }

    /**
     * Reads the attribute stored under SwitchActivityService.class; a descriptor without one
     * throws EncodingException, so no untagged field is written.
     */
    public static int fieldNumber(FieldDescriptor fieldDescriptor) {
        SwitchActivityService protobuf = (SwitchActivityService) fieldDescriptor.properties.get(SwitchActivityService.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return ((ProtobufAttribute) protobuf).number;
    }

    public final void encodeDouble(FieldDescriptor fieldDescriptor, double value, boolean skipDefaults) throws IOException {
        // Because -0.0 == 0.0 holds, negative zero is also skipped when skipDefaults is set.
        if (skipDefaults && value == 0.0) {
            return;
        }
        // Wire type 1 marks eight fixed bytes; for field 3 the tag is (3 << 3) | 1 = 25, which
        // fits in one byte.
        this.writeVarint32((fieldNumber(fieldDescriptor) << 3) | 1);
        this.outputStream.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array());
    }

    public final void encodeInt(FieldDescriptor fieldDescriptor, int value, boolean skipDefaults) throws IOException {
        if (skipDefaults && value == 0) {
            return;
        }
        SwitchActivityService protobuf = (SwitchActivityService) fieldDescriptor.properties.get(SwitchActivityService.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        ProtobufAttribute attribute = (ProtobufAttribute) protobuf;
        int ordinal = attribute.intEncoding.ordinal();
        int number = attribute.number;
        // 0: plain varint, 1: zigzag varint, 2: fixed 32-bit
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    this.writeVarint32((number << 3) | 5);
                    this.outputStream.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
                }
            } else {
                this.writeVarint32(number << 3);
                // Zigzag maps signed values to small unsigned ones: -1 gives -2 ^ -1 = 1 and 1
                // gives 2, so small negatives stay one byte.
                this.writeVarint32(value << 1 ^ value >> 31);
            }
        } else {
            this.writeVarint32(number << 3);
            // writeVarint32 shifts without sign, so a negative value takes five bytes here; -1 is
            // written as FF FF FF FF 0F.
            this.writeVarint32(value);
        }
    }

    public final void encodeLong(FieldDescriptor fieldDescriptor, long value, boolean skipDefaults) throws IOException {
        if (skipDefaults && value == 0L) {
            return;
        }
        SwitchActivityService protobuf = (SwitchActivityService) fieldDescriptor.properties.get(SwitchActivityService.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        ProtobufAttribute attribute = (ProtobufAttribute) protobuf;
        int ordinal = attribute.intEncoding.ordinal();
        int number = attribute.number;
        // 0: plain varint, 1: zigzag varint, 2: fixed 64-bit
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    this.writeVarint32((number << 3) | 1);
                    this.outputStream.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
                }
            } else {
                this.writeVarint32(number << 3);
                // The same zigzag mapping over 64 bits: -1 becomes 1, -2 becomes 3 and 2 becomes
                // 4.
                this.writeVarint64(value >> 63 ^ value << 1);
            }
        } else {
            this.writeVarint32(number << 3);
            this.writeVarint64(value);
        }
    }

    public final void encodeObject(FieldDescriptor fieldDescriptor, Object object, boolean skipDefaults) throws IOException {
        // Null writes nothing whatever skipDefaults says, so null elements inside a Collection are
        // dropped.
        if (object == null) {
            return;
        }
        if (object instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) object;
            if (skipDefaults && charSequence.length() == 0) {
                return;
            }
            // Wire type 2 is length-delimited, and the prefix counts UTF-8 bytes, not chars, so
            // "é" has length 2.
            this.writeVarint32((fieldNumber(fieldDescriptor) << 3) | 2);
            byte[] bytes = charSequence.toString().getBytes(UTF_8);
            this.writeVarint32(bytes.length);
            this.outputStream.write(bytes);
            return;
        }
        if (object instanceof Collection) {
            // Each element becomes one more occurrence of the same field, with skipDefaults off so
            // that zeros and empty strings in the list are kept. An empty collection writes
            // nothing.
            for (Object element : (Collection) object) {
                this.encodeObject(fieldDescriptor, element, false);
            }
            return;
        }
        if (object instanceof Map) {
            for (Object entry : ((Map) object).entrySet()) {
                // With skipDefaults off, each entry is written as a nested message even when it
                // encodes to zero bytes.
                this.encodeMessage(DEFAULT_CONFIG, fieldDescriptor, entry, false);
            }
            return;
        }
        // Double and Float are checked before Number so they keep their fixed-width forms instead
        // of going through encodeLong.
        if (object instanceof Double) {
            this.encodeDouble(fieldDescriptor, (Double) object, skipDefaults);
            return;
        }
        if (object instanceof Float) {
            float floatValue = (Float) object;
            if (!skipDefaults || floatValue != 0.0f) {
                this.writeVarint32((fieldNumber(fieldDescriptor) << 3) | 5);
                this.outputStream.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
            }
            return;
        }
        if (object instanceof Number) {
            // Integer, Short, Byte, Long and any other Number arrive as a long, so the field's
            // intEncoding chooses between the 64-bit varint and fixed forms.
            this.encodeLong(fieldDescriptor, ((Number) object).longValue(), skipDefaults);
            return;
        }
        if (object instanceof Boolean) {
            this.encodeInt(fieldDescriptor, ((Boolean) object).booleanValue() ? 1 : 0, skipDefaults);
            return;
        }
        if (object instanceof byte[]) {
            byte[] bytes = (byte[]) object;
            if (skipDefaults && bytes.length == 0) {
                return;
            }
            this.writeVarint32((fieldNumber(fieldDescriptor) << 3) | 2);
            this.writeVarint32(bytes.length);
            this.outputStream.write(bytes);
            return;
        }
        ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(object.getClass());
        if (objectEncoder != null) {
            this.encodeMessage(objectEncoder, fieldDescriptor, object, skipDefaults);
            return;
        }
        Encoder valueEncoder = (ValueEncoder) this.valueEncoders.get(object.getClass());
        if (valueEncoder != null) {
            // Resetting valueEncoded lets the encoder's first add through; a second add then
            // throws.
            ValueContext context = this.valueContext;
            context.valueEncoded = false;
            context.descriptor = fieldDescriptor;
            context.ignoreDefaults = skipDefaults;
            valueEncoder.encode(object, context);
            return;
        }
        // Both enum paths force skipDefaults on, so a value whose number or ordinal is 0 never
        // appears in the output.
        if (object instanceof BillingService) {
            this.encodeInt(fieldDescriptor, ((BillingService) object).getNumber(), true);
            return;
        }
        if (object instanceof Enum) {
            this.encodeInt(fieldDescriptor, ((Enum) object).ordinal(), true);
            return;
        }
        this.encodeMessage(this.fallbackEncoder, fieldDescriptor, object, skipDefaults);
    }

    public final void encodeMessage(ObjectEncoder objectEncoder, FieldDescriptor fieldDescriptor, Object object, boolean skipDefaults) throws IOException {
        // First pass only measures the encoded size; the second pass writes the message.
        long length;
        try (CountingOutputStream countingStream = new CountingOutputStream()) {
            countingStream.bytesWritten = 0L;
            OutputStream originalStream = this.outputStream;
            this.outputStream = countingStream;
            try {
                // The encoder calls back into this object, so everything it adds, nested messages
                // included, goes to countingStream and is only counted.
                objectEncoder.encode(object, this);
            } finally {
                // Restored in finally so that an encoder which throws does not leave later writes
                // going to the counter.
                this.outputStream = originalStream;
            }
            length = countingStream.bytesWritten;
        }
        // When skipDefaults is set, an empty nested message is dropped entirely; otherwise it is
        // still written as a tag and a zero length.
        if (skipDefaults && length == 0L) {
            return;
        }
        this.writeVarint32((fieldNumber(fieldDescriptor) << 3) | 2);
        this.writeVarint64(length);
        // The encoder runs a second time against the real stream, so it must write exactly the
        // bytes it wrote while being counted, or the length prefix will be wrong.
        objectEncoder.encode(object, this);
    }

    public final void writeVarint32(int value) throws IOException {
        // Seven bits per byte, low bits first, with the high bit set on every byte but the last.
        // For 300: 300 & 127 = 44, 44 | 128 = 172, then 300 >>> 7 = 2, giving AC 02.
        while ((value & -128) != 0) {
            this.outputStream.write(value & 127 | 128);
            // The unsigned shift brings a negative value to zero within five rounds, so the loop
            // always ends.
            value >>>= 7;
        }
        this.outputStream.write(value & 127);
    }

    public final void writeVarint64(long value) throws IOException {
        // The same scheme over 64 bits; a negative long takes ten bytes.
        while ((value & -128L) != 0L) {
            this.outputStream.write((int) value & 127 | 128);
            value >>>= 7;
        }
        this.outputStream.write((int) value & 127);
    }

    /**
     * Every add passes skipDefaults true, so an ObjectEncoder's zero, empty and false values are
     * left out of the message.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double value) throws IOException {
        this.encodeDouble(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException {
        this.encodeInt(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        this.encodeLong(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object object) throws IOException {
        this.encodeObject(fieldDescriptor, object, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        this.encodeInt(fieldDescriptor, value ? 1 : 0, true);
        return this;
    }
}
