/*
 * Adapts InputStream input to a ByteBufferWebpDecoder. handles checks the DISABLE_ANIMATION option
 * and the image type read from the stream. decode reads the whole stream into a byte array and
 * passes it, wrapped as a ByteBuffer, to the buffer decoder.
 */
package app.glide.webp;

import core.AppServices;
import image.decode.Option;
import image.decode.Options;
import image.decode.ResourceDecoder;
import pool.ByteArrayPool;
import resource.Resource;
import util.MathUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StreamWebpDecoder implements ResourceDecoder {

    public final ResourceDecoder bufferDecoder;
    public final ByteArrayPool arrayPool;

    public static final Option DISABLE_ANIMATION;

    public StreamWebpDecoder(ByteBufferWebpDecoder bufferDecoder, ByteArrayPool arrayPool) {
        this.bufferDecoder = bufferDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean handles(Object o, Options options) throws IOException {
        InputStream stream = (InputStream) o;
        // This option key differs from the one ByteBufferWebpDecoder checks, so disabling one does
        // not disable the other.
        return !(Boolean)options.get(DISABLE_ANIMATION) && AppServices.readStreamImageType(stream, arrayPool) == 6;
    }

    @Override
    public final Resource decode(Object o, int width, int height, Options options) throws IOException {
        byte[] bytes = MathUtils.readAllBytes((InputStream) o);
        Resource resource;
        // A null byte array from readAllBytes produces a null resource instead of an exception.
        if (bytes == null) {
            resource = null;
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
            resource = this.bufferDecoder.decode(byteBuffer, width, height, options);
        }

        return resource;
    }

    static {
        DISABLE_ANIMATION = Option.of(Boolean.FALSE, "com.bumptech.glide.integration.webp.decoder.StreamWebpDecoder.DisableAnimation");
    }
}
