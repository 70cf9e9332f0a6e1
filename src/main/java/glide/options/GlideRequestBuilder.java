/*
 * Extends Glide's request builder so that every chained option call returns GlideRequestBuilder
 * instead of the base type, which lets calls to the extra helpers below follow standard calls in
 * one chain. Each override calls the base method and casts its result. The casts rely on the base
 * methods returning this builder or a copy of the same runtime class. crossFade, overrideWidth and
 * placeholderResource only forward to circleCrop, override and placeholder.
 */
package glide.options;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * GlideRequestManager.as calls this with its own Glide, itself and its context, so every
     * builder it returns is this subclass.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> centerCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        // Merges the given options into this builder's options; a value set in options replaces
        // the same value set earlier here.
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(Object model) {
        // The model's type is not checked here; GlideRequestManager.loadDrawable sends a GlideUrl
        // through this path.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * Crops the image to a circle (the round avatar look) inside the target's size.
     */
    public final GlideRequestBuilder<TranscodeType> crossFade() {
        // Sets no transition of any kind; the returned builder is exactly the one circleCrop
        // returns.
        return circleCrop();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> clone() {
        // clone is the one copy method, so every copy is made the same way.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> decode(Class<?> cls) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(cls);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy value) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(value);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> lock() {
        // The base class rejects later option changes on a locked builder, so clone it before
        // changing it.
        return (GlideRequestBuilder<TranscodeType>) super.lock();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> centerInside() {
        return (GlideRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> circleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> fitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height are in pixels and replace the size Glide would otherwise take from the
        // target.
        return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    /**
     * For example, overrideWidth(300) becomes override(300, 0), so only the width comes from the
     * caller.
     */
    public final GlideRequestBuilder<TranscodeType> overrideWidth(int i) {
        // Passes 0 as the second dimension to override.
        return override(i, 0);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> dontAnimate() {
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    public final GlideRequestBuilder<TranscodeType> placeholderResource(int i) {
        // Named, typed form of placeholder(int).
        return placeholder(i);
    }

    @Override
    public final <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        // A later set with the same option replaces the earlier value.
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> signature(Key key) {
        // The key becomes part of the cache key, so a new key makes the same model load again
        // instead of using cached data.
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (GlideRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transform) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transform);
    }
}
