/*
 * Counts the bytes written to it and keeps none of them, so a caller can learn an encoded size
 * without building the output.
 */
package protobuf;

import java.io.OutputStream;

public final class CountingOutputStream
extends OutputStream {
    public long bytesWritten;

    @Override
    public final void write(byte[] b, int index, int length) {
        int end;
        // The end < 0 test catches int overflow: index 1 with length Integer.MAX_VALUE wraps
        // negative and would pass the other checks.
        if (index < 0 || index > b.length || length < 0 || (end = index + length) > b.length || end < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.bytesWritten += (long)length;
    }

    @Override
    public final void write(int n) {
        ++this.bytesWritten;
    }

    @Override
    public final void write(byte[] b) {
        this.bytesWritten += (long)b.length;
    }
}
