package one.furaffnoc.android.common;

import loader.ComponentFactory;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/**
 * The app's Glide module: GlideUrl models load through a ComponentFactory built with 0.
 */
public class MyAppGlideModule extends AppGlideModule {
  @Override public final void registerComponents(Context context, Glide builder, Registry options) {
    options.replace(GlideUrl.class, InputStream.class, new ComponentFactory(0));
  }
}
