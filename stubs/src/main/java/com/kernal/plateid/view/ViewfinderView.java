/*
 * Stand-in for the plate-recognition SDK's ViewfinderView (com.kernal.plateid.view): the scan
 * frame over the camera preview. It darkens the screen outside the frame and, when asked, draws
 * the frame's border. The frame is a plate-shaped band (440:140, the size of a plate in mm) four
 * fifths of the width wide in the middle of the view; the camera view reads plates in the same
 * band of the picture (frameRect).
 */
package com.kernal.plateid.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ViewfinderView extends View {

    private final Point screenSize;
    private final boolean showFrameLine;
    private final Paint maskPaint = new Paint();
    private final Paint linePaint = new Paint();

    public ViewfinderView(Activity activity, Point screenSize, boolean showFrameLine) {
        super(activity);
        this.screenSize = screenSize;
        this.showFrameLine = showFrameLine;
        maskPaint.setColor(0x60000000);
        linePaint.setColor(Color.GREEN);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
    }

    /**
     * 宽 width、高 height 的画面里的取景框
     */
    public static Rect frameRect(int width, int height) {
        int frameWidth = width * 4 / 5;
        int frameHeight = Math.min(height, frameWidth * 140 / 440);
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() > 0 ? getWidth() : screenSize.x;
        int height = getHeight() > 0 ? getHeight() : screenSize.y;
        Rect frame = frameRect(width, height);
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        if (showFrameLine) {
            canvas.drawRect(frame, linePaint);
        }
    }
}
