/*
 * Stand-in for the plate-recognition SDK's PlateLog (com.kernal.plateid.utils): whether the SDK
 * logs, and under which tag. The stand-in camera classes log through it.
 */
package com.kernal.plateid.utils;

import android.util.Log;

public class PlateLog {

    public static boolean printLog = false;

    public static String TAG = "PlateLog";

    public static void d(String message) {
        if (printLog) {
            Log.d(TAG, message);
        }
    }
}
