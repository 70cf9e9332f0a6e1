/*
 * Writes WebSocket control frames into the buffer of a BufferedOutput and then flushes the output.
 * The constructor takes the output's buffer; for a client it also allocates one 4-byte mask key
 * and one cursor, which each frame reuses. writeControlFrame writes a header byte with the opcode,
 * a length byte, for a client the random key followed by the payload masked in place, and for a
 * server the plain payload.
 */
package websocket;

import java.io.Closeable;
import java.io.IOException;
import java.util.Random;

import buffer.BufferCursor;
import buffer.BufferedOutput;
import buffer.ImmutableBytes;
import buffer.SegmentBuffer;

import masking.FrameMasking;

import checks.Preconditions;

public final class WebSocketWriter implements Closeable {
    public final Random random;
    public final BufferedOutput sink;
    public final SegmentBuffer sinkBuffer;
    public final byte[] maskKey;
    public final BufferCursor maskCursor;
    public boolean closed;
    public final boolean isClient;

    public WebSocketWriter(boolean isClient, BufferedOutput sink, Random random, boolean perMessageDeflate, boolean noContextTakeover, long minimumDeflateSize) {
        Preconditions.checkNotNullParameter(sink, "sink");
        Preconditions.checkNotNullParameter(random, "random");
        this.isClient = isClient;
        this.random = random;
        this.sink = sink;
        this.sinkBuffer = sink.buffer();
        // Only a client gets a key and cursor; the same array is refilled for every frame, so two
        // frames must not be written at once.
        this.maskKey = isClient ? new byte[4] : null;
        this.maskCursor = isClient ? new BufferCursor() : null;
    }

    @Override
    public final void close() {
    }

    // Writes a control frame; frames sent by a client are masked with a random key.
    public final void writeControlFrame(int opcode, ImmutableBytes payload) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        }
        int payloadSize = payload.size();
        // Control frame payloads must fit in the 7-bit length field, with no extended length
        // bytes, so more than 125 bytes is rejected.
        if (payloadSize > 125) {
            throw new IllegalArgumentException("Payload size must be less than or equal to 125".toString());
        }
        SegmentBuffer buffer = this.sinkBuffer;
        // 128 sets the high bit of the first byte: opcode 9 is written as 137.
        buffer.writeByte(opcode | 128);
        if (this.isClient) {
            // The high bit marks the frame as masked: a 5-byte payload gives 133.
            buffer.writeByte(payloadSize | 128);
            byte[] key = this.maskKey;
            Preconditions.checkNotNull(key);
            this.random.nextBytes(key);
            buffer.writeArray(key);
            if (payloadSize > 0) {
                // The buffer size before writing the payload is where the payload starts, so the
                // masking below leaves the header and key unchanged.
                long payloadStart = buffer.size;
                buffer.writeBytes(payload);
                BufferCursor cursor = this.maskCursor;
                Preconditions.checkNotNull(cursor);
                buffer.bindCursor(cursor);
                cursor.seek(payloadStart);
                FrameMasking.toggleMask(cursor, key);
                // The cursor is closed after each use so the same instance can be bound again for
                // the next frame.
                cursor.close();
            }
        } else {
            // Server frames carry no mask, so the length byte has its high bit clear and the
            // payload is copied as is.
            buffer.writeByte(payloadSize);
            buffer.writeBytes(payload);
        }
        this.sink.flush();
    }
}
