/*
 * Builds load requests for Uri models, keyed by a ModelKey of the URI. Each request's
 * MediaStoreFetcher receives both loaders, the requested size, the options and the data class.
 * handles() claims a URI only on API 29 (Android Q) or later, and only when MediaUris recognises
 * it as a media store URI.
 */
package loader;

import image.decode.Options;

import key.ModelKey;

import model.DataLoader;
import model.LoadRequest;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

// Load media file from media store
public final class MediaStoreUriLoader
        implements DataLoader {

    public final Class dataClass;
    public final DataLoader fileLoader;
    public final DataLoader networkLoader;
    public final Context context;

    public MediaStoreUriLoader(Context context,
                               DataLoader fileLoader,
                               DataLoader networkLoader,
                               Class dataClass) {
        // Keeping the application context means the loader does not keep the caller's own context
        // alive.
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.networkLoader = networkLoader;
        this.dataClass = dataClass;
    }

    @Override public LoadRequest buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        return new LoadRequest(new ModelKey(uri),
                new MediaStoreFetcher(context, fileLoader, networkLoader, uri, width, height, options,
                        dataClass));
    }

    @Override public boolean handles(Object model) {
        Uri uri = (Uri) model;

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && media.MediaUris.isMediaStoreUri(uri);
    }
}
