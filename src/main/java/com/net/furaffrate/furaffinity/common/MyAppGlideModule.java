/*
 * Glide module whose only step, at component registration, passes InputStream.class and an
 * OkHttp-backed URL loader factory to the registry's j method.
 */
package com.net.furaffrate.furaffinity.common;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import glide.BaseGlideModule;

import java.io.InputStream;

public class MyAppGlideModule extends BaseGlideModule {

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    registry.j(InputStream.class, new OkHttpUrlLoader.Factory());
  }
}
