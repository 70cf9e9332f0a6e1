/*
 * Resource decoder whose input type and delegate depend on kind. Kind 0 takes a ByteBuffer and an
 * AnimatedWebpDecoder, and kind 1 takes an InputStream and an AnimatedWebpDecoder. Other kinds
 * take a ByteBuffer and a WebpBitmapDecoder fed through a BufferSource. handles gates each kind on
 * its disable options and an image-type check, and decode reads stream input fully into memory
 * before decoding.
 */
package app.glide.webp;

import core.AppServices;
import image.decode.Options;
import image.decode.ResourceDecoder;
import reader.ByteReader;
import resource.Resource;
import stream.BufferSource;
import stream.BufferSupport;
import util.MathUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class WebpResourceDecoder implements ResourceDecoder {

    /**
     * Chooses the input cast and delegate type in every method; it must agree with the delegate
     * passed to the constructor.
     */
    public final int kind;
    public final Object delegate;

    public WebpResourceDecoder(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final boolean handles(Object o, Options options) throws IOException {
        switch (kind) {
            case 0:
                ByteBuffer buffer = (ByteBuffer)o;
                return canDecodeBuffer(buffer, options);
            case 1:
                InputStream stream = (InputStream)o;
                AnimatedWebpDecoder decoder = (AnimatedWebpDecoder)delegate;
                // Uses the same DISABLE_BITMAP option as the buffer path, then reads the type from
                // the stream with the decoder's array pool.
                return !((Boolean)options.get(AnimatedWebpDecoder.DISABLE_BITMAP))
                        && AppServices.readStreamImageType(stream, decoder.arrayPool) == 6;
            default:
                ByteBuffer otherBuffer = (ByteBuffer)o;
                return canDecodeBuffer(otherBuffer, options);
        }
    }

    @Override
    public final Resource decode(Object o, int outWidth, int outHeight, Options options) throws IOException {
        Object delegate = this.delegate;
        switch (kind) {
            case 0: {
                ByteBuffer buffer = (ByteBuffer)o;
                switch (kind) {
                    case 0:
                        return ((AnimatedWebpDecoder)delegate).decode(buffer, outWidth, outHeight);
                    default: {
                        AtomicReference bufferRef = BufferSupport.BUFFER_REF;
                        BufferSource source = new BufferSource(buffer);
                        // The buffer is wrapped in a BufferSource, and the bitmap decoder sizes
                        // the output and applies the options.
                        return ((WebpBitmapDecoder)delegate).decodeSource(source, outWidth, outHeight, options);
                    }
                }
            }
            case 1: {
                InputStream inputStream = (InputStream)o;
                AnimatedWebpDecoder decoder = (AnimatedWebpDecoder)delegate;
                // The whole stream is drained into memory first; a null result from readAllBytes
                // yields a null resource.
                byte[] data = MathUtils.readAllBytes(inputStream);
                return data == null ? null : decoder.decode(ByteBuffer.wrap(data), outWidth, outHeight);
            }
            default: {
                ByteBuffer buffer = (ByteBuffer)o;
                switch (kind) {
                    case 0:
                        return ((AnimatedWebpDecoder)delegate).decode(buffer, outWidth, outHeight);
                    default: {
                        AtomicReference bufferRef = BufferSupport.BUFFER_REF;
                        BufferSource source = new BufferSource(buffer);
                        return ((WebpBitmapDecoder)delegate).decodeSource(source, outWidth, outHeight, options);
                    }
                }
            }
        }
    }

    /**
     * For kind 0 a null buffer is rejected outright. For other kinds a null buffer is given type 7
     * instead of being read, and isWebp then judges that value.
     */
    public final boolean canDecodeBuffer(ByteBuffer buffer, Options options) throws IOException {
        switch (kind) {
            case 0:
                return !((Boolean)options.get(AnimatedWebpDecoder.DISABLE_BITMAP))
                        && buffer != null
                        && AppServices.readImageType(new ByteReader(1, buffer)) == 6;
            default:
                // Each disable option short-circuits the rest, so with either one set the buffer
                // is never examined and false is returned.
                boolean disabled = ((Boolean)options.get(WebpBitmapDecoder.DISABLE_DECODER)).booleanValue();
                boolean supported = false;
                if (!disabled) {
                    disabled = ((Boolean)options.get(WebpBitmapDecoder.DISABLE_BITMAP_DECODER)).booleanValue();
                    if (!disabled) {
                        int type = buffer == null ? 7 : AppServices.readImageType(new ByteReader(1, buffer));
                        if (AppServices.isWebp(type)) {
                            supported = true;
                        }
                    }
                }
                return supported;
        }
    }

}
