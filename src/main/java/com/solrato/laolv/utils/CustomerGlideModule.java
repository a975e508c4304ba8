package com.solrato.laolv.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.InputStream;

import unnamed.ApiHttpClientFactory;
import unnamed.AppConfig2;
import unnamed.qu;
import unnamed.qv;
import unnamed.qz;
import unnamed.rn;
import unnamed.um;
import unnamed.vb;
import unnamed.ym;

public class CustomerGlideModule extends ym {
  @Override
  public void a(Context context, qv builder) {
    // 104857600 is 100 × 1024 × 1024 bytes, so the "100 MB" below means 100 MiB.
    super.a(context, builder);
    // 100 MB disk cache
    builder.a(
        new um(context, 104857600L));
  }

  @Override public void a(@NonNull Context context, @NonNull qu glide,
      @NonNull qz registry) {
    super.a(context, glide, registry);
    // This loader's client uses AppConfig2.timeoutSeconds, so changing that value also changes its
    // timeout.
    registry.b(vb.class, InputStream.class,
        new rn.a(new ApiHttpClientFactory().createClient(AppConfig2.timeoutSeconds, true)));
  }

  @Override public boolean c() {
    return false;
  }
}
