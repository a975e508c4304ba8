/*
 * Part of the replacement for the com.geek.banner library, which no registry serves: one page of a
 * Banner, its image (any source the app's image loader takes) and its title.
 */
package com.geek.banner;

public interface BannerItem {

    Object getImage();

    String getTitle();
}
