/*
 * Subclass of Glide's RequestOptions whose chainable methods return GlideRequestOptions, each by
 * calling the base method and casting the result. GlideRequestManager.setRequestOptions stores
 * instances of this class unchanged. It turns any other RequestOptions into one by creating a
 * fresh instance and passing the plain options to applyOptions. Every option set that reaches the
 * manager through that method is therefore this subclass.
 */
package glide.options;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {
    @Override
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public final GlideRequestOptions apply(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public final GlideRequestOptions autoClone() {
        // After autoClone, a change to locked options makes and returns a modified copy instead of
        // failing, so callers must keep using the returned object.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public final GlideRequestOptions clone() {
        // clone is the one copy method, so every copy is made the same way.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final GlideRequestOptions decode(Class<?> cls) {
        return (GlideRequestOptions) super.decode(cls);
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        // Chooses which of the original and the transformed data Glide writes to disk for requests
        // that use these options.
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequestOptions downsample(DownsampleStrategy value) {
        // Stores value under the DownsampleStrategy.OPTION option.
        return (GlideRequestOptions) super.downsample(value);
    }

    @Override
    public final GlideRequestOptions lock() {
        // Without autoClone, changes after lock fail in the base class, so clone the options
        // first.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public final GlideRequestOptions override(int width, int height) {
        // Both values are in pixels and replace the size taken from the target.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    public final <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        // Options are keyed by option, so setting the same one twice keeps only the second value.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public final GlideRequestOptions theme(Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    public final GlideRequestOptions transform(Transformation<Bitmap> transform) {
        // A transformation set here is required: an image it cannot apply to fails.
        return (GlideRequestOptions) super.transform(transform);
    }

    /**
     * Typed form of apply, used by GlideRequestManager to convert plain options into this subclass.
     */
    public final GlideRequestOptions applyOptions(BaseRequestOptions<?> options) {
        // Returns what the overridden apply returns, already typed as this subclass.
        // GlideRequestManager calls it on a new instance, so the merged plain options end up in a
        // fresh GlideRequestOptions.
        return apply(options);
    }
}
