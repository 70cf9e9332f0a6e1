package glide.options;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestManager that always produces GlideRequestBuilder instances and stores
 * GlideRequestOptions. Glide.with returns this class through GlideRequestManagerFactory, which
 * the app's generated module (com.bumptech.glide.GeneratedAppGlideModuleImpl) hands to Glide.
 */
public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        // Every builder created here is the subclass, so the casts in asDrawable and loadDrawable hold.
        return new GlideRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    public final GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    protected final void setRequestOptions(RequestOptions options) {
        // Options of another type are copied into a new GlideRequestOptions, so the stored options
        // are always the subclass.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().applyOptions(options));
        }
    }

    public final GlideRequestBuilder<Drawable> loadDrawable(GlideUrl model) {
        // Creates a Drawable builder and loads model into it.
        return as(Drawable.class).load(model);
    }
}
