/*
 * Stand-in for the share SDK's Config (com.umeng.socialize): global share settings. Only the
 * mini-program type is kept: setMiniPreView makes shared mini programs open their preview build.
 */
package com.umeng.socialize;

public class Config {

    /** 小程序类型：0 正式版，2 体验版 */
    public static int miniType = 0;

    public static void setMiniPreView() {
        miniType = 2;
    }
}
