/*
 * Hands the bytes of one stream, held in receiveBuffer, to readers, and does each step while
 * holding the lock of the z_2 stream object. read loops under that lock, calling the stream's l()
 * and retrying while nothing is buffered, the source is unfinished and no error is pending. It
 * then copies at most byteCount bytes and adds them to the stream's c. close sets closed and calls
 * notifyAll on the same lock so a waiting reader wakes and sees it.
 */
package http.stream;

import java.io.IOException;

import okhttp3.internal.http2.StreamResetException;

import checks.Preconditions;

import http.stream.a_2;
import http.stream.z_2;

import z5.J_2;
import z5.L_2;

public final class StreamSource implements J_2 {
    public final z5.j_2 buffer;
    public boolean closed;
    public boolean finished;
    public final z_2 stream;
    public final long streamId;
    public final z5.j_2 receiveBuffer;

    public StreamSource(z_2 stream, long streamId, boolean finished) {
        this.stream = stream;
        this.streamId = streamId;
        this.finished = finished;
        this.buffer = new z5.j_2();
        this.receiveBuffer = new z5.j_2();
    }

    @Override
    public final void close() {
        long discarded;
        z_2 http2Stream = this.stream;
        synchronized (http2Stream) {
            this.closed = true;
            z5.j_2 pending = this.receiveBuffer;
            // s is read before a() is called, so the count survives for the report to j below.
            discarded = pending.s;
            pending.a();
            http2Stream.notifyAll();
        }
        if (discarded > 0) {
            byte[] bytes = n5.b_2.a;
            this.stream.b.j(discarded);
        }
        this.stream.a();
    }

    @Override
    public final long read(z5.j_2 sink, long byteCount) {
        try {
            Preconditions.checkNotNullParameter(sink, "sink");
            // Negative counts are rejected. Zero is allowed and returns 0 when bytes are buffered.
            if (byteCount < 0) {
                throw new IllegalArgumentException(A4.a_2.g("byteCount < 0: ", byteCount).toString());
            }
            IOException iOException;
            boolean retry;
            long read;
            do {
                z_2 http2Stream = this.stream;
                synchronized (http2Stream) {
                    http2Stream.k.i();
                    try {
                        // An error counts only while the source is unfinished. A stored exception
                        // n is preferred over a new StreamResetException built from the error
                        // code.
                        if (http2Stream.f() != null && !this.finished) {
                            iOException = http2Stream.n;
                            if (iOException == null) {
                                a_2 errorCode = http2Stream.f();
                                Preconditions.checkNotNull(errorCode);
                                iOException = new StreamResetException(errorCode);
                            }
                        } else {
                            iOException = null;
                        }
                        // Reading after close throws "stream closed" even if an error code is also
                        // set.
                        if (this.closed) {
                            throw new IOException("stream closed");
                        }
                        long available = this.receiveBuffer.s;
                        retry = false;
                        // Buffered bytes are returned before any pending error; the error only
                        // surfaces on a read that finds the buffer empty.
                        if (available > 0) {
                            read = this.receiveBuffer.read(sink, Math.min(byteCount, available));
                            long unacknowledged = (http2Stream.c += read) - http2Stream.d;
                            // Example: if b.I.a() gives 1000, reads of 300 and 250 leave 550 not
                            // yet passed on. That reaches 500, so 550 goes to b.s and d catches up
                            // to c. This step is skipped while an error is pending.
                            if (iOException == null && unacknowledged >= http2Stream.b.I.a() / 2) {
                                http2Stream.b.s(unacknowledged, http2Stream.a);
                                http2Stream.d = http2Stream.c;
                            }
                        } else {
                            // Nothing buffered yet: wait for more data unless the stream is done.
                            if (!this.finished && iOException == null) {
                                http2Stream.l();
                                retry = true;
                            }
                            read = -1;
                        }
                    } finally {
                        http2Stream.k.throwIfTimedOut();
                    }
                }
            } while (retry);
            // At the end of the data, throw the pending error if one was found, otherwise return
            // -1.
            if (read != -1) {
                return read;
            }
            if (iOException != null) {
                throw iOException;
            }
            return -1;
        } catch (Throwable t) {
            // Rethrows checked exceptions such as IOException unchanged, although read declares
            // none.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final L_2 timeout() {
        return this.stream.k;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
