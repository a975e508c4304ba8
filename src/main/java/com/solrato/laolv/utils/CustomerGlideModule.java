/*
 * Configures the app-wide Glide image loader. Glide calls applyOptions and registerComponents
 * while it initializes, before any image loads: the first sets the disk cache, and the second
 * routes every GlideUrl request through an OkHttp client instead of Glide's default network
 * loader.
 */
package com.solrato.laolv.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.InputStream;

import unnamed.ApiHttpClientFactory;
import unnamed.AppConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

public class CustomerGlideModule extends AppGlideModule {
  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    super.applyOptions(context, builder);
    // 100 MB disk cache
    builder.setDiskCache(
        new InternalCacheDiskCacheFactory(context, 104857600L));
  }

  @Override public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    super.registerComponents(context, glide, registry);
    // This loader's client uses AppConfig.timeoutSeconds, so changing that value also changes its
    // timeout.
    registry.replace(GlideUrl.class, InputStream.class,
        new OkHttpUrlLoader.Factory(new ApiHttpClientFactory().createClient(AppConfig.timeoutSeconds, true)));
  }

  /**
   * Returning false makes Glide skip reading image modules declared in AndroidManifest.xml, so its
   * setup comes from this annotated module.
   */
  @Override public boolean isManifestParsingEnabled() {
    return false;
  }
}
