/*
 * Stand-in for the plate-recognition SDK's PlateidSurfaceView (com.kernal.plateid.view), the
 * camera preview that also reads plates with the SDK's licensed recogniser. Here the camera is
 * the stand-in CameraManager (a picture named by a setting): while the view is on screen it
 * hands the app one preview frame (NV21, CameraPreData) every FRAME_INTERVAL ms and writes the
 * frame size into the CoreSetup (preWidth, preHeight). There is no recogniser: the plate in front
 * of the camera is the setting "standin.plate", a system property this machine can change
 * (-Dstandin.plate=京A12345 or System.setProperty), read at every frame; empty means no plate is
 * in view. While recognition is on (from the start, after resetRecogPlate; off after
 * stopRecogPlate or a reported plate), a frame with a plate in view is saved upright as the
 * picture named by the CoreSetup and reported through PlateScanListner.onSuccess with the result
 * fields: [0] the plate, [7]-[10] left, top, right, bottom of the plate in the saved picture (the
 * viewfinder band, ViewfinderView.frameRect); the fields the recogniser would add are empty.
 * A camera that cannot read its picture, or a picture that cannot be saved, is reported through
 * onError.
 */
package com.kernal.plateid.view;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.kernal.plateid.CoreSetup;
import com.kernal.plateid.activity.CameraPreData;
import com.kernal.plateid.controller.CameraManager;
import com.kernal.plateid.controller.CommonTools;
import com.kernal.plateid.controller.PlateScanListner;
import com.kernal.plateid.utils.DataCallBack;
import com.kernal.plateid.utils.PlateLog;

import java.io.IOException;
import java.util.Arrays;

public class PlateidSurfaceView extends SurfaceView {

    /** 相机前的车牌所在的系统属性 */
    public static final String PLATE_SETTING = "standin.plate";

    /** 预览帧间隔，毫秒 */
    public static final long FRAME_INTERVAL = 100;

    private final CameraManager cameraManager;
    private final CoreSetup coreSetup;
    private final PlateScanListner scanListner;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DataCallBack<CameraPreData> previewCallBack;
    private boolean recognizing = true;
    private boolean flashOn;
    private IOException reportedError;

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            if (cameraManager == null) return;
            IOException error = cameraManager.getOpenError();
            byte[] frame = cameraManager.getFrame();
            if (error != null) {
                if (error != reportedError) {
                    reportedError = error;
                    scanListner.onError(error);
                }
            } else if (frame != null) {
                int width = cameraManager.getPreviewWidth();
                int height = cameraManager.getPreviewHeight();
                coreSetup.preWidth = width;
                coreSetup.preHeight = height;
                if (previewCallBack != null) {
                    previewCallBack.callBack(new CameraPreData(frame, width, height));
                }
                if (recognizing) {
                    recognize(frame, width, height);
                }
            }
            handler.postDelayed(this, FRAME_INTERVAL);
        }
    };

    public PlateidSurfaceView(Activity activity, Point screenSize, CameraManager cameraManager,
                              CoreSetup coreSetup, PlateScanListner scanListner) {
        super(activity);
        this.cameraManager = cameraManager;
        this.coreSetup = coreSetup;
        this.scanListner = scanListner;
    }

    /**
     * 开关闪光灯
     */
    public void controlFlash(boolean on) {
        flashOn = on;
        PlateLog.d("flash " + (on ? "on" : "off"));
    }

    /**
     * 重新开始识别车牌
     */
    public void resetRecogPlate() {
        recognizing = true;
    }

    /**
     * 停止识别车牌，预览帧照常
     */
    public void stopRecogPlate() {
        recognizing = false;
    }

    public void setCameraPreviewCallBack(DataCallBack<CameraPreData> previewCallBack) {
        this.previewCallBack = previewCallBack;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(frameTask);
        handler.post(frameTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(frameTask);
        super.onDetachedFromWindow();
    }

    private void recognize(byte[] frame, int width, int height) {
        String plate = System.getProperty(PLATE_SETTING, "").trim();
        if (plate.isEmpty()) return;
        recognizing = false;
        String path = new CommonTools().savePictures(coreSetup.savePicturePath, coreSetup.onlySaveOnePicture,
                frame, width, height, true, true, false);
        if (path == null) {
            scanListner.onError(new IOException("cannot save plate picture to " + coreSetup.savePicturePath));
            return;
        }
        // 保存的图片是竖向的：宽为 height，高为 width
        Rect box = ViewfinderView.frameRect(height, width);
        String[] result = new String[11];
        Arrays.fill(result, "");
        result[0] = plate;
        result[7] = String.valueOf(box.left);
        result[8] = String.valueOf(box.top);
        result[9] = String.valueOf(box.right);
        result[10] = String.valueOf(box.bottom);
        PlateLog.d("plate " + plate + " saved to " + path);
        scanListner.onSuccess(result, path);
    }
}
