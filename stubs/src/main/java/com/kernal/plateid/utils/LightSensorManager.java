/*
 * Stand-in for the plate-recognition SDK's LightSensorManager (com.kernal.plateid.utils): reads
 * the phone's light sensor and hands each reading (lux) to the callback, until stop. A phone
 * without a light sensor gives no readings.
 */
package com.kernal.plateid.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class LightSensorManager {

    private static final LightSensorManager instance = new LightSensorManager();

    private SensorManager sensorManager;
    private SensorEventListener listener;

    public static LightSensorManager getInstance() {
        return instance;
    }

    public void start(Activity activity, final DataCallBack<Float> callBack) {
        stop();
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (light == null) {
            PlateLog.d("no light sensor");
            return;
        }
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                callBack.callBack(event.values[0]);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, light, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        if (sensorManager != null && listener != null) {
            sensorManager.unregisterListener(listener);
        }
        listener = null;
    }
}
