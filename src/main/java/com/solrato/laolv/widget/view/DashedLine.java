/*
 * Draws one vertical dashed line through the horizontal centre of the view, from top to bottom, in
 * the divider colour with a stroke width of AppUtils.dp2px(1).
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.solrato.oiladd.laolv.R;

import unnamed.AppUtils;

public class DashedLine extends View {
    private Paint paint;
    private Path linePath;
    private int measuredHeight;
    private int measuredWidth;
    private int centerX;

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(context.getResources().getColor(R.color.divider_color));
        paint.setStrokeWidth(AppUtils.dp2px(1));
        linePath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制虚线
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        centerX = measuredWidth / 2;
        // The reused path must be reset, or the segments from earlier draws would pile up.
        linePath.reset();
        linePath.moveTo(centerX, 0);
        linePath.lineTo(centerX, measuredHeight);
        // The dash pattern is AppUtils.dp2px(3) drawn followed by AppUtils.dp2px(2) of gap,
        // starting at phase 0.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{AppUtils.dp2px(3), AppUtils.dp2px(2)}, 0);
        paint.setPathEffect(dashPathEffect);
        canvas.drawPath(linePath, paint);
    }
}
