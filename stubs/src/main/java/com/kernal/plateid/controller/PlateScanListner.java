/*
 * Stand-in for the plate-recognition SDK's PlateScanListner (com.kernal.plateid.controller): how
 * the camera view reports a recognised plate (the result fields and the saved picture) or a
 * failure.
 */
package com.kernal.plateid.controller;

public interface PlateScanListner {

    void onSuccess(String[] result, String plateFilePath);

    void onError(Throwable throwable);
}
