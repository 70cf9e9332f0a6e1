/*
 * Resource decoder whose behaviour is picked by the integer kind. Kind 0 decodes streams with a
 * WebpBitmapDecoder after a WebP check. Kind 1 wraps another decoder and pairs its result with
 * Resources in a BitmapResource. Kind 2 decodes android.resource URIs through a
 * ResourceDrawableDecoder and converts the drawable to a pooled bitmap. Any other kind downsamples
 * an arbitrary stream through a BitmapDownsampler. delegate and secondary hold different types for
 * each kind, so the casts fail unless they match the kind.
 */
package app.glide.webp;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.internal.measurement.Y1_2;

import bitmap.BitmapDownsampler;
import bitmap.BitmapResource;
import bitmap.BufferedStream;
import bitmap.DrawableConverter;
import core.AppServices;
import data.StreamImageReader;
import drawable.DrawableResource;
import drawable.ResourceDrawableDecoder;
import image.decode.Options;
import image.decode.ResourceDecoder;
import pool.BitmapPool;
import pool.ByteArrayPool;
import resource.Resource;
import stream.GuardedStream;
import stream.PooledStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.List;

public final class StreamDrawableDecoder implements ResourceDecoder {

    /**
     * Fixed at construction; every method's casts depend on it matching the delegate and secondary
     * supplied.
     */
    public final int kind;
    public final Object delegate;
    public final Object secondary;

    /**
     * The caller must pass objects of the types the chosen kind casts to; for example, kind 2
     * needs a ResourceDrawableDecoder as delegate and a BitmapPool as secondary.
     */
    public StreamDrawableDecoder(Object delegate, int kind, Object secondary) {
        this.kind = kind;
        this.delegate = delegate;
        this.secondary = secondary;
    }

    /**
     * Shortcut for kind 1: results of the wrapped decoder are combined with these Resources.
     */
    public StreamDrawableDecoder(Resources res, ResourceDecoder decoder) {
        this.kind = 1;
        this.secondary = res;
        this.delegate = decoder;
    }

    @Override
    public final boolean handles(Object o, Options options) throws IOException {
        switch (kind) {
            case 0:
                InputStream inputStream = (InputStream)o;
                return canDecodeStream(inputStream, options);
            case 1:
                return ((ResourceDecoder)delegate).handles(o, options);
            case 2:
                Uri uri = (Uri)o;
                // Only the URI scheme is checked, so any android.resource URI is accepted before
                // decode tries it.
                return "android.resource".equals(uri.getScheme());
            default:
                // Kinds 3 and above land here, and canDecodeStream returns true for them, so every
                // stream is accepted.
                InputStream otherStream = (InputStream)o;
                return canDecodeStream(otherStream, options);
        }
    }

    @Override
    public final Resource decode(Object o, int width, int height, Options options) throws IOException {
        Object delegate = this.delegate;

        switch (kind) {
            case 0:
                InputStream inputStream = (InputStream)o;
                return decodeStream(inputStream, width, height, options);
            case 1:
                Resource res = ((ResourceDecoder)delegate).decode(o, width, height, options);
                Resources resources = (Resources)this.secondary;
                // A null result from the delegate is passed through as null rather than wrapped.
                return res != null ? new BitmapResource(resources, res) : null;
            case 2:
                Uri uri = (Uri)o;
                Resource resource = ((ResourceDrawableDecoder)delegate).decode(uri, options);
                // A null resource from the drawable decoder yields null. Otherwise the drawable is
                // converted at the requested width and height using the bitmap pool in secondary.
                if (resource != null) {
                    Drawable drawable = (Drawable)((DrawableResource)resource).get();
                    return DrawableConverter.toBitmapResource((BitmapPool)secondary, drawable, width, height);
                }

                return null;
            default:
                return decodeStream((InputStream)o, width, height, options);
        }
    }

    /**
     * Kind 0 passes the raw stream to the WebP decoder. Other kinds wrap it for buffering, run the
     * downsampler, and release the wrappers in finally.
     */
    public final Resource decodeStream(InputStream stream, int width, int height, Options options) throws IOException {
        int kind = this.kind;
        Object delegate = this.delegate;
        boolean shouldCloseStream;
        BufferedStream reusePool;

        switch (kind) {
            case 0:
                return ((WebpBitmapDecoder)delegate).decodeStream(stream, width, height, options);
            default:
                // A stream that is already a BufferedStream is used as is and left for its owner
                // to release. Otherwise a new one is built over the array pool in secondary and
                // released by this method.
                if (stream instanceof BufferedStream) {
                    reusePool = (BufferedStream)stream;
                    shouldCloseStream = false;
                } else {
                    ByteArrayPool arrayPool = (ByteArrayPool)secondary;
                    reusePool = new BufferedStream(stream, arrayPool);
                    shouldCloseStream = true;
                }

                // PooledStream instances are reused through a shared static deque. Polling holds
                // the deque's own lock, so every other user of the pool must synchronize on it
                // too.
                ArrayDeque pool = PooledStream.POOL;
                PooledStream pooledStream;
                synchronized(pool) {
                    pooledStream = (PooledStream)pool.poll();
                }

                // poll returns null when the pool is empty, in which case a fresh instance is
                // created.
                if (pooledStream == null) {
                    pooledStream = new PooledStream();
                }

                // The pooled wrapper is pointed at the buffered stream before the guarded stream
                // is built around it.
                pooledStream.wrapped = reusePool;
                GuardedStream guardedStream = new GuardedStream(pooledStream);
                Y1_2 errorWrapper = new Y1_2(reusePool, pooledStream);

                try {
                    BitmapDownsampler bitmapDecoder = (BitmapDownsampler)delegate;
                    Object readerDefault = StreamImageReader.DEFAULT;
                    List parsers = bitmapDecoder.parsers;
                    ByteArrayPool arrayPool = bitmapDecoder.arrayPool;
                    // The downsampler reads through a StreamImageReader built from its own array
                    // pool and parser list.
                    return bitmapDecoder.decode(new StreamImageReader(arrayPool, guardedStream, parsers), width, height, options, errorWrapper);
                } finally {
                    // Runs even when decoding throws: the pooled wrapper is released first, then
                    // the buffered stream only if this method created it.
                    pooledStream.release();
                    if (shouldCloseStream) {
                        reusePool.release();
                    }
                }
        }
    }

    /**
     * Kind 0 accepts a stream only when neither WebP disable option is set and the type read from
     * the stream passes isWebp. Every other kind returns true without reading the stream.
     */
    public final boolean canDecodeStream(InputStream stream, Options options) throws IOException {
        int kind = this.kind;
        Object delegate = this.delegate;
        switch (kind) {
            case 0:
                WebpBitmapDecoder decoder = (WebpBitmapDecoder)delegate;
                // Both options are checked before the stream is touched, so setting either one
                // skips type detection.
                return !((Boolean)options.get(WebpBitmapDecoder.DISABLE_DECODER)).booleanValue()
                        && !((Boolean)options.get(WebpBitmapDecoder.DISABLE_BITMAP_DECODER)).booleanValue()
                        ? AppServices.isWebp(AppServices.readStreamImageType(stream, decoder.arrayPool))
                        : false;
            default:
                return true;
        }
    }

}
