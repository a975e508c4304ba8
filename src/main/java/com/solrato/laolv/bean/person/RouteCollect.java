/*
 * Reports whether the current route is saved as a favorite, and its favorite ID if so.
 */
package com.solrato.laolv.bean.person;

public class RouteCollect {

    private int isFavorite;//是否收藏当前路线 0：未收藏 1：已收藏
    private int favoriteId;//如果没有已收藏则，该函数为0 ，否则为收藏ID

    /**
     * Only code 1 counts as saved.
     */
    public boolean isFavorite(){
        return isFavorite == 1;
    }

    public int getFavoriteId() {
        return favoriteId;
    }
}
