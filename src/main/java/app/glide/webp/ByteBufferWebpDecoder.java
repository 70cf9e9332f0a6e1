/*
 * Decodes a ByteBuffer of WebP data into a WebpDrawable resource for Glide. handles accepts a
 * buffer only when the DISABLE_ANIMATION option is false and the detected image type is 6. decode
 * copies the bytes and computes a sample size. It then builds a frame renderer using the decode
 * mode from the options, reads an initial frame, and wraps a frame loader for that renderer in
 * drawable state, a drawable and a resource.
 */
package app.glide.webp;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.integration.webp.WebpImage;

import core.AppServices;
import data.ActivityContext;
import image.decode.Option;
import image.decode.Options;
import image.decode.ResourceDecoder;
import pool.BitmapPool;
import pool.ByteArrayPool;
import reader.ByteReader;
import resource.Resource;
import transform.NoOpTransformation;
import util.MathUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferWebpDecoder implements ResourceDecoder {

    public final Context appContext;
    public final ActivityContext frameCache;

    public static final Option DISABLE_ANIMATION;

    public ByteBufferWebpDecoder(Context context, ByteArrayPool arrayPool, BitmapPool bitmapPool) {
        // Keeps the application context rather than the one passed in; it is handed to the frame
        // loader on each decode.
        this.appContext = context.getApplicationContext();
        // The same frame cache, built over the given pools, is shared by every renderer this
        // decoder creates.
        this.frameCache = new ActivityContext(bitmapPool, 10, arrayPool);
    }

    @Override
    public final boolean handles(Object o, Options options) throws IOException {
        ByteBuffer buffer = (ByteBuffer) o;
        // Evaluated left to right: a set disable option returns false before the buffer is
        // examined, and a null buffer returns false without type detection.
        return !(Boolean)options.get(DISABLE_ANIMATION) && buffer != null && AppServices.readImageType(new ByteReader(1, buffer)) == 6;
    }

    @Override
    public final Resource decode(Object o, int width, int height, Options options) {
        ByteBuffer byteBuffer = (ByteBuffer) o;
        byte[] bytes = new byte[byteBuffer.remaining()];
        byteBuffer.get(bytes, 0, bytes.length);

        WebpImage image = WebpImage.create(bytes);
        int sampleSize = MathUtils.sampleSize(image.getWidth(), image.getHeight(), width, height);

        // The decode mode is read with an option key owned by WebpFrameLoader, so one setting
        // configures both renderer and loader.
        DecodeMode mode = (DecodeMode)options.get(WebpFrameLoader.DECODE_MODE);
        WebpFrameRenderer frameRenderer = new WebpFrameRenderer(frameCache, image, byteBuffer, sampleSize, mode);
        frameRenderer.advance();
        // This frame is decoded now and passed to the frame loader as its starting bitmap.
        Bitmap initialFrame = frameRenderer.getNextFrame();

        // No transformation is applied to the frames.
        NoOpTransformation effect = NoOpTransformation.INSTANCE;

        return new WebpDrawableResource(
                new WebpDrawable(new WebpDrawableState(new WebpFrameLoader(com.bumptech.glide.b_2.a(appContext), frameRenderer, width, height, effect, initialFrame))),
                0);
    }

    static {
        DISABLE_ANIMATION = Option.of(Boolean.FALSE, "com.bumptech.glide.integration.webp.decoder.ByteBufferWebpDecoder.DisableAnimation");
    }
}
