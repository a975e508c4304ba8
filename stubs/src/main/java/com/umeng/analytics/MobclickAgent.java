/*
 * Stand-in for the analytics SDK's MobclickAgent (com.umeng.analytics), which counts page views,
 * events and signed-in accounts and sends them to the analytics servers. Nothing is counted or
 * sent here.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }
}
