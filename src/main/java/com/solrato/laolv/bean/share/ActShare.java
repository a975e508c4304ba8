/*
 * Holds read-only share content: a title for chat and one for friends, a description, an image URL
 * and a small-program URL.
 */
package com.solrato.laolv.bean.share;

public class ActShare {

    private String wxTitle;
    private String friendsTitle;
    private String des;
    private String imageUrl;
    private String smallProgramUrl;

    public String getWxTitle() {
        return wxTitle;
    }

    public String getFriendsTitle() {
        return friendsTitle;
    }

    public String getDes() {
        return des;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSmallProgramUrl() {
        return smallProgramUrl;
    }
}
