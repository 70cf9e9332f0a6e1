/*
 * Decodes a WebP image held in a ByteBuffer into a pooled bitmap resource, scaled down by a sample
 * size computed from the image size and the requested size. A frame renderer is built over a frame
 * cache that combines the bitmap pool and the byte-array pool. It is advanced once to produce a
 * frame and then cleared.
 */
package app.glide.webp;

import android.graphics.Bitmap;

import com.bumptech.glide.integration.webp.WebpImage;

import bitmap.BitmapResource;
import data.ActivityContext;
import image.decode.Option;
import pool.BitmapPool;
import pool.ByteArrayPool;
import util.MathUtils;

import java.nio.ByteBuffer;

public final class AnimatedWebpDecoder {

    public final ByteArrayPool arrayPool;
    public final BitmapPool bitmapPool;
    public final ActivityContext frameCache;

    /**
     * Option, false by default, that WebpResourceDecoder checks before it accepts input for this
     * decoder.
     */
    public static final Option DISABLE_BITMAP;

    public AnimatedWebpDecoder(ByteArrayPool arrayPool, BitmapPool bitmapPool) {
        this.arrayPool = arrayPool;
        this.bitmapPool = bitmapPool;
        this.frameCache = new ActivityContext(bitmapPool, 10, arrayPool);
    }

    public final BitmapResource decode(ByteBuffer buffer, int width, int height) {
        // Copying the remaining bytes moves the buffer's position to its limit, and the same
        // buffer object is then handed to the renderer.
        final int remaining = buffer.remaining();
        final byte[] bytes = new byte[remaining];
        buffer.get(bytes, 0, remaining);

        WebpImage image = WebpImage.create(bytes);
        // The image's own dimensions and the requested width and height together give the
        // downsampling factor for the renderer.
        int sample = MathUtils.sampleSize(image.getWidth(), image.getHeight(), width, height);
        WebpFrameRenderer frameDecoder = new WebpFrameRenderer(
                frameCache,
                image,
                buffer,
                sample,
                DecodeMode.DEFAULT
        );
        // clear runs in finally, so it happens even if advancing or reading the frame throws; the
        // bitmap is wrapped before clear is called.
        try {
            frameDecoder.advance();
            Bitmap bitmap = frameDecoder.getNextFrame();
            return BitmapResource.wrap(bitmap, bitmapPool);
        } finally {
            frameDecoder.clear();
        }
    }

    static {
        DISABLE_BITMAP = Option.of(Boolean.FALSE, "com.bumptech.glide.integration.webp.decoder.AnimatedWebpBitmapDecoder.DisableBitmap");
    }
}
