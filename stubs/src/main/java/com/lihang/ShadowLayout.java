/*
 * Replacement for com.lihang.ShadowLayout of the ShadowLayout library, which no registry serves: a
 * FrameLayout that holds its child and draws a soft shadow of the set colour around the child.
 */
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    /** Blur radius (dp) of the shadow; the layout's padding gives it room. */
    private static final float SHADOW_RADIUS_DP = 5;
    /** Corner radius (dp) of the shadowed shape. */
    private static final float CORNER_RADIUS_DP = 5;

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mShadowRect = new RectF();
    private final float mShadowRadius;
    private final float mCornerRadius;
    private int mShadowColor = 0x2a000000;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mShadowRadius = SHADOW_RADIUS_DP * density;
        mCornerRadius = CORNER_RADIUS_DP * density;
        // A blurred shadow layer is drawn by the software renderer only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mShadowPaint.setColor(Color.TRANSPARENT);
        updateShadow();
    }

    /**
     * Colour of the shadow drawn around the child.
     */
    public void setmShadowColor(@ColorInt int shadowColor) {
        this.mShadowColor = shadowColor;
        updateShadow();
        invalidate();
    }

    private void updateShadow() {
        mShadowPaint.setShadowLayer(mShadowRadius, 0, 0, mShadowColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The shadow follows the shape of each visible child, behind it.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            mShadowRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            canvas.drawRoundRect(mShadowRect, mCornerRadius, mCornerRadius, mShadowPaint);
        }
        super.dispatchDraw(canvas);
    }
}
