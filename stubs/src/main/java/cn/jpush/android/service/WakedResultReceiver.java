/*
 * Stand-in for the push SDK's WakedResultReceiver (cn.jpush.android.service): the receiver an app
 * extends to learn that another app woke it. Here the wake arrives as a broadcast to the
 * subclass (in the manifest, action cn.jpush.android.intent.WakedReceiver) with the int extra
 * cn.jpush.android.WAKE_TYPE, and is passed to onWake.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {

    public static final String ACTION_WAKED = "cn.jpush.android.intent.WakedReceiver";
    public static final String EXTRA_WAKE_TYPE = "cn.jpush.android.WAKE_TYPE";

    @Override
    public void onReceive(Context context, Intent intent) {
        onWake(context, intent.getIntExtra(EXTRA_WAKE_TYPE, 0));
    }

    /**
     * 被唤醒时调用，wakeType 为唤醒方式
     */
    public void onWake(Context context, int wakeType) {
    }
}
