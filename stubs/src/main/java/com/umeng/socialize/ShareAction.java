/*
 * Stand-in for the share SDK's ShareAction (com.umeng.socialize), which hands content to the
 * platform's app (WeChat ...) and reports back. There is no platform here: share checks that a
 * platform and something to share were given and reports on the main thread to the callback:
 * onStart and onResult, or onError naming what is missing.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA platform;
    private Object media;
    private String text;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        this.media = min;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (platform == null) {
                    callback.onError(null, new IllegalArgumentException("no platform to share to"));
                } else if (media == null && (text == null || text.isEmpty())) {
                    callback.onError(platform, new IllegalArgumentException("nothing to share"));
                } else {
                    callback.onStart(platform);
                    callback.onResult(platform);
                }
            }
        });
    }
}
