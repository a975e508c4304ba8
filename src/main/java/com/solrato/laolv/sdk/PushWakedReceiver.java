/*
 * Handles JPush wake-up callbacks. After the base handling, it logs the wake type, and for type 1
 * it starts continuous location with no listener, so the results are not delivered to any callback
 * here.
 */
package com.solrato.laolv.sdk;

import android.content.Context;

import cn.jpush.android.service.WakedResultReceiver;

import unnamed.LocationHelper;
import unnamed.Logger;

public class PushWakedReceiver extends WakedResultReceiver {
    /**
     * Created on the first type-1 wake and reused by later wakes on the same receiver instance.
     */
    private LocationHelper locator;

    @Override
    public void onWake(Context context, int wakeType) {
        super.onWake(context, wakeType);
        Logger.debug("onWake type：" + wakeType);

        if (wakeType == 1) {
            if(locator == null){
                locator = new LocationHelper(context, null);
            }
            //定位，无回调
            locator.startContinuousLocation(false);
        }

    }
}
