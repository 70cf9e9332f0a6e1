/*
 * Turns an ImageUrl model into a LoadRequest whose fetcher is an l_2 built from the URL and from
 * the TIMEOUT value in the load options. When a model cache is given, equal URLs share one
 * instance: the first URL seen is stored, and later lookups return the stored one instead of the
 * new one.
 */
package loader;

import cache.SimpleCache;

import image.decode.Option;
import image.decode.Options;

import model.DataLoader;
import model.ImageUrl;
import model.LoadRequest;
import model.PooledKey;

import androidx.fragment.app.B_2;

import com.bumptech.glide.load.data.l_2;

// class for loading HTTP url
public final class HttpUrlLoader implements DataLoader {

    public final B_2 modelCache;
    public static final Option TIMEOUT = Option.of(
            2500,
            "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout"
    );

    public HttpUrlLoader(B_2 modelCache) {
        this.modelCache = modelCache;
     }

    @Override public LoadRequest buildLoadData(Object model,
                                                         int width,
                                                         int height,
                                                         Options options) {
        ImageUrl url = (ImageUrl) model;

        // Without a cache, the incoming URL is used as it is.
        if(modelCache != null) {
            PooledKey key = PooledKey.obtain(url);
            ImageUrl cached = (ImageUrl) ((SimpleCache) modelCache.s).get(key);

            // The lookup key goes back to the pool once it is used
            synchronized (PooledKey.pool) {
                PooledKey.pool.offer(key);
            }

            // On a miss, a separately obtained key is stored, because the lookup key has already
            // been offered back to the pool.
            if(cached == null) {
                PooledKey newKey = PooledKey.obtain(url);
                ((SimpleCache) modelCache.s).put(newKey, url);
            } else {
                url = cached;
            }
        }

        // TIMEOUT is built from 2500 and its key string, and its value is read here from the given
        // options as an int.
        int timeout = (int) options.get(TIMEOUT);
            return new LoadRequest(url, new l_2(
                    url, timeout
            ));
    }

    @Override public boolean handles(Object model) {
        ImageUrl url = (ImageUrl) model;
        return true;
    }
}
