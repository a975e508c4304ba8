/*
 * Stand-in for the share SDK's SHARE_MEDIA (com.umeng.socialize.bean): the platforms to sign in
 * with or share to, each with its platform name.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("wxsession"),
    WEIXIN_CIRCLE("wxtimeline");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
