/*
 * Stand-in for the plate-recognition SDK's CommonTools (com.kernal.plateid.controller): the
 * screen size, and saving a camera preview frame (NV21) as a picture file.
 */
package com.kernal.plateid.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.kernal.plateid.utils.PlateLog;
import com.kernal.plateid.view.ViewfinderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonTools {

    /**
     * 屏幕宽高（像素）
     */
    public Point getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * 把一帧预览（NV21，preWidth x preHeight）存成图片。
     *
     * @param savePicturePath    保存路径
     * @param onlySaveOnePicture true 时就存到该路径，false 时文件名后加时间
     * @param portrait           true 时把帧右转四分之一，成为竖屏时看到的正向图片
     * @param wholeFrame         true 时存整帧，false 时只存取景框里的部分
     * @param png                true 存 PNG，false 存 JPEG
     * @return 保存的路径，失败时为 null
     */
    public String savePictures(String savePicturePath, boolean onlySaveOnePicture, byte[] data, int preWidth,
                               int preHeight, boolean portrait, boolean wholeFrame, boolean png) {
        try {
            int width = portrait ? preHeight : preWidth;
            int height = portrait ? preWidth : preHeight;
            int[] argb = new int[width * height];
            int uvStart = preWidth * preHeight;
            for (int y = 0; y < preHeight; y++) {
                for (int x = 0; x < preWidth; x++) {
                    int c = (data[y * preWidth + x] & 0xff) - 16;
                    int uv = uvStart + (y / 2) * preWidth + (x & ~1);
                    int v = (data[uv] & 0xff) - 128;
                    int u = (data[uv + 1] & 0xff) - 128;
                    int r = clip((298 * c + 409 * v + 128) >> 8);
                    int g = clip((298 * c - 100 * u - 208 * v + 128) >> 8);
                    int b = clip((298 * c + 516 * u + 128) >> 8);
                    // 右转四分之一：帧的 (x, y) 落在图片的 (preHeight - 1 - y, x)
                    int index = portrait ? x * width + (preHeight - 1 - y) : y * width + x;
                    argb[index] = 0xff000000 | (r << 16) | (g << 8) | b;
                }
            }
            Bitmap picture = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
            if (!wholeFrame) {
                Rect frame = ViewfinderView.frameRect(width, height);
                picture = Bitmap.createBitmap(picture, frame.left, frame.top, frame.width(), frame.height());
            }
            String path = savePicturePath;
            if (!onlySaveOnePicture) {
                int dot = path.lastIndexOf('.');
                String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
                path = dot > path.lastIndexOf('/') ? path.substring(0, dot) + "_" + time + path.substring(dot) : path + "_" + time;
            }
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                picture.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                out.close();
            }
            return path;
        } catch (Exception e) {
            PlateLog.d("cannot save picture: " + e);
            return null;
        }
    }

    private static int clip(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
