/*
 * Stand-in for the plate-recognition SDK's WeakHandler (com.kernal.plateid.utils): a main-looper
 * Handler that holds its activity weakly and hands each message to the callback while the
 * activity is still there.
 */
package com.kernal.plateid.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private final WeakReference<Activity> activity;
    private final DataCallBack<Message> callBack;

    public WeakHandler(Activity activity, DataCallBack<Message> callBack) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
        this.callBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.get() != null && callBack != null) {
            callBack.callBack(msg);
        }
    }
}
