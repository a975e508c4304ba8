/*
 * Stand-in for the plate-recognition SDK's CoreSetup (com.kernal.plateid): the settings the app
 * hands the camera view. savePicturePath and onlySaveOnePicture say where recognised pictures
 * are saved; preWidth and preHeight are written by the camera view (PlateidSurfaceView) with the
 * preview frame size once the camera delivers frames.
 */
package com.kernal.plateid;

import java.io.Serializable;

public class CoreSetup implements Serializable {

    /** 识别图片的保存路径 */
    public String savePicturePath;

    /** 只保存一张：true 时总写到 savePicturePath，false 时文件名后加时间 */
    public boolean onlySaveOnePicture = true;

    /** 预览帧宽（相机横向） */
    public int preWidth;

    /** 预览帧高 */
    public int preHeight;
}
