/*
 * LRU cache of frame bitmaps keyed by frame index that sends each removed bitmap back to the
 * bitmap pool held in its renderer's frame cache.
 */
package app.glide.webp;

import android.graphics.Bitmap;
import android.util.LruCache;

import pool.BitmapPool;

public final class BitmapLruCache extends LruCache {

    public final WebpFrameRenderer frameDecoder;

    public BitmapLruCache(WebpFrameRenderer frameDecoder, int maxSizeKB) {
        // The limit goes straight to LruCache, whose default sizeOf counts entries unless it is
        // overridden.
        super(maxSizeKB);
        this.frameDecoder = frameDecoder;
    }

    @Override
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        Integer frameIndex = (Integer)key;
        Bitmap oldBitmap = (Bitmap)oldValue;
        Bitmap newBitmap = (Bitmap)newValue;
        // Recycles on eviction, on explicit removal and on replacement alike, since the evicted
        // flag is not checked.
        if (oldBitmap != null)
            ((BitmapPool) frameDecoder.frameCache.first).recycle(oldBitmap);
    }
}
