package one.furaffnoc.android.common;

import loader.ComponentFactory;

import android.content.Context;

import com.bumptech.glide.b_2;
import com.bumptech.glide.h_2;

import appmodule.BaseAppModule;

/**
 * Glide module that passes 2 to the base module and applies a ComponentFactory built with 0.
 */
public class MyAppGlideModule extends BaseAppModule {
  public MyAppGlideModule() {
    super(2);
  }

  @Override public final void applyOptions(Context context, b_2 builder, h_2 options) {
    options.m(new ComponentFactory(0));
  }
}
