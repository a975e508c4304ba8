/*
 * Stand-in for the plate-recognition SDK's CameraManager (com.kernal.plateid.controller), which
 * opens the phone's camera. The camera here looks at a picture: the image file (PNG, JPEG ...)
 * named by the setting "standin.camera", a system property this machine can change
 * (-Dstandin.camera=/path/to/picture.png or System.setProperty). The picture is what the screen
 * would show upright in portrait; the preview frames are the picture as the sensor of a
 * portrait phone sees it, turned a quarter to the left (so preWidth is the picture's height and
 * preHeight its width), in NV21. The setting is read again when it changes. Without the setting
 * the camera gives no frames; an unreadable file is an open error.
 */
package com.kernal.plateid.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kernal.plateid.utils.PlateLog;

import java.io.File;
import java.io.IOException;

public class CameraManager {

    /** 相机对着的图片文件所在的系统属性 */
    public static final String SETTING = "standin.camera";

    private boolean open = true;
    private String loadedPath;
    private byte[] frame;
    private int previewWidth;
    private int previewHeight;
    private IOException openError;

    public CameraManager(Activity activity) {
        load();
    }

    /**
     * 释放相机
     */
    public void removeCamera() {
        open = false;
        frame = null;
    }

    /**
     * 当前预览帧（NV21），相机已释放、没有图片或读图失败时为 null
     */
    public byte[] getFrame() {
        load();
        return open ? frame : null;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * 读图失败的原因，没有失败时为 null
     */
    public IOException getOpenError() {
        load();
        return open ? openError : null;
    }

    private void load() {
        String path = System.getProperty(SETTING, "").trim();
        if (path.equals(loadedPath)) return;
        loadedPath = path;
        frame = null;
        openError = null;
        previewWidth = 0;
        previewHeight = 0;
        if (path.isEmpty()) return;
        Bitmap picture = new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (picture == null) {
            openError = new IOException("camera cannot read picture " + path);
            PlateLog.d(openError.getMessage());
            return;
        }
        // NV21 的宽高须为偶数
        int width = picture.getWidth() & ~1;
        int height = picture.getHeight() & ~1;
        int[] argb = new int[width * height];
        picture.getPixels(argb, 0, picture.getWidth(), 0, 0, width, height);
        previewWidth = height;
        previewHeight = width;
        frame = new byte[previewWidth * previewHeight * 3 / 2];
        int uvStart = previewWidth * previewHeight;
        for (int y = 0; y < previewHeight; y++) {
            for (int x = 0; x < previewWidth; x++) {
                // 传感器帧左转四分之一：帧的 (x, y) 是图片的 (width - 1 - y, x)
                int color = argb[x * width + (width - 1 - y)];
                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;
                frame[y * previewWidth + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int index = uvStart + (y / 2) * previewWidth + x;
                    frame[index] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    frame[index + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        PlateLog.d("camera looks at " + path + ", preview " + previewWidth + "x" + previewHeight);
    }
}
