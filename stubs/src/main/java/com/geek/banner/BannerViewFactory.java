/*
 * Part of the replacement for the com.geek.banner library, which no registry serves: makes the view
 * of each Banner page and binds its item to it.
 */
package com.geek.banner;

import android.content.Context;
import android.view.View;

public interface BannerViewFactory {

    View createView(Context context, int position);

    void bindView(Context context, BannerItem item, int position, View view);
}
