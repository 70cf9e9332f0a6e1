/*
 * Timeout for one stream. k wraps an optional cause in a SocketTimeoutException with the message
 * "timeout", l reacts to expiry, and throwIfTimedOut throws k(null) whenever j() returns true.
 */
package http.stream;

import java.io.IOException;
import java.net.SocketTimeoutException;

import http.stream.a_2;
import http.stream.s_2;
import http.stream.z_2;

public final class StreamTimeout extends z5.e_2 {
    public final z_2 stream;

    public StreamTimeout(z_2 stream) {
        this.stream = stream;
    }

    @Override
    public final IOException k(IOException cause) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (cause != null) {
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }

    // Cancels the stream and schedules a ping on its connection unless one is still outstanding.
    @Override
    public final void l() {
        // The stream is cancelled before the check below, so it is cancelled even when no ping is
        // queued.
        this.stream.e(a_2.CANCEL);
        s_2 http2Connection = this.stream.b;
        synchronized (http2Connection) {
            long received = http2Connection.G;
            long sent = http2Connection.F;
            // Example: with F and G both at 3, F becomes 4 and a task is queued. Another expiry
            // before G reaches 4 returns here.
            if (received < sent) {
                return;
            }
            http2Connection.F = sent + 1;
            // The deadline is one second, or 1000000000 nanoseconds, past now.
            http2Connection.H = System.nanoTime() + ((long) 1000000000);
        }
        o5.b_2 taskQueue = http2Connection.z;
        String pingName = A4.a_2.n(new StringBuilder(), http2Connection.u, " ping");
        taskQueue.c(new okhttp3.internal.cache.j_2(3, http2Connection, pingName), 0);
    }

    public final void throwIfTimedOut() {
        try {
            if (j()) {
                throw k(null);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
