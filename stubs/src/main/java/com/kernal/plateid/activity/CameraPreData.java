/*
 * Stand-in for the plate-recognition SDK's CameraPreData (com.kernal.plateid.activity): one
 * camera preview frame, NV21 bytes with the frame's width and height.
 */
package com.kernal.plateid.activity;

public class CameraPreData {

    private final byte[] bytes;
    private final int preWidth;
    private final int preHeight;

    public CameraPreData(byte[] bytes, int preWidth, int preHeight) {
        this.bytes = bytes;
        this.preWidth = preWidth;
        this.preHeight = preHeight;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getPreWidth() {
        return preWidth;
    }

    public int getPreHeight() {
        return preHeight;
    }
}
