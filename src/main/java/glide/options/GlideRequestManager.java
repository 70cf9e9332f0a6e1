package glide.options;

import W1.q_2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * RequestManager that always produces GlideRequestBuilder instances and stores
 * GlideRequestOptions.
 */
public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, d2.g_2 lifecycle, d2.n_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder l(Class cls) {
        // Every builder created here is the subclass, so the casts in m and loadDrawable hold.
        return new GlideRequestBuilder(this.f, this, cls, this.s);
    }

    @Override
    public final RequestBuilder m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final void r(g2.f_2 options) {
        // Options of another type are copied into a new GlideRequestOptions, so the stored options
        // are always the subclass.
        if (options instanceof GlideRequestOptions) {
            super.r(options);
        } else {
            super.r(new GlideRequestOptions().applyOptions(options));
        }
    }

    public final GlideRequestBuilder loadDrawable(q_2 model) {
        // Creates a Drawable builder and loads model into it.
        return (GlideRequestBuilder) ((GlideRequestBuilder) l(Drawable.class)).J(model);
    }
}
