/*
 * Draws the image into an offscreen layer and lets RoundedClipHelper shape it and draw the stroke
 * before the layer is composited. Shape settings reach the helper through its init from XML
 * attributes or through setRound. Every size change is forwarded so the helper can rebuild for the
 * new bounds, and drawable state changes update the stroke through applyStrokeState.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.util.Arrays;

import unnamed.RoundedClipHelper;
import unnamed.StrokeColorable;

/**
 * 圆角 / 圆形图片。形状来自 XML 的 RCAttrs（rc_radius、rc_circle、rc_stroke_* 等），
 * 或代码里的 setRound；裁剪和描边由 RoundedClipHelper 完成。
 */
public class RoundImageView extends AppCompatImageView implements StrokeColorable {

    /**
     * setRound 的类型：直角、圆形、四角同一半径的圆角
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_CIRCLE = 1;
    public static final int TYPE_ROUND = 2;

    private RoundedClipHelper clipHelper = new RoundedClipHelper();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipHelper.init(context, attrs);
    }

    /**
     * @param type   TYPE_NONE 直角，TYPE_CIRCLE 圆形，TYPE_ROUND 圆角
     * @param radius 圆角半径（px），仅 TYPE_ROUND 时有效
     */
    public void setRound(int type, int radius) {
        // Any type other than TYPE_CIRCLE clears the circle flag, and radius reaches the corner
        // radii only for TYPE_ROUND; every entry gets the same value.
        clipHelper.circle = type == TYPE_CIRCLE;
        Arrays.fill(clipHelper.cornerRadii, type == TYPE_ROUND ? radius : 0);
        // Recomputed right away because onSizeChanged does not fire again when the size is
        // unchanged; before layout the size passed is 0 by 0.
        clipHelper.onSizeChanged(this, getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipHelper.onSizeChanged(this, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 先画在单独的图层上，再由 drawStroke 擦掉形状以外的部分
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        clipHelper.drawStroke(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // clipHelper can still be unassigned if the superclass constructor triggers this before
        // field initializers run.
        if (clipHelper != null) clipHelper.applyStrokeState(this);
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        clipHelper.strokeColor = strokeColor;
        invalidate();
    }
}
