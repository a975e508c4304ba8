/*
 * Reserves space below each RecyclerView item and paints a divider there. The drawable comes from
 * the theme's listDivider or from a supplied resource. getItemOffsets sets how much room each item
 * gets, and onDraw paints into that room using the drawable's intrinsic size. The constructor
 * accepts only RecyclerView.VERTICAL or HORIZONTAL, and both of these orientations produce a
 * horizontal line under each visible child.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * The theme attribute read for the default divider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private int spanCount = 1; // 一行的个数
    /**
     * Gap in pixels below each item; the drawable constructor replaces it with the drawable's
     * intrinsic height.
     */
    private int dividerSize = 2; // 分割线大小

    private int orientation;
    private Drawable divider;

    /**
     * 自定义分割线
     *
     * @param context     上下文
     * @param orientation 列表方向
     */
    public RecycleViewDivider(Context context, int orientation) {
        // Any value other than the two RecyclerView constants is rejected with
        // IllegalArgumentException.
        if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        // Reads index 0 of the listDivider attribute and recycles the TypedArray afterwards, as
        // TypedArray requires.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 自定义分割线
     *
     * @param context     上下文
     * @param orientation 列表方向
     * @param drawableId  分割线图片
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        // Chains first so the orientation check runs, then overwrites the theme drawable with the
        // given one.
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // Drawable.getIntrinsicHeight returns -1 when the drawable has no intrinsic height, and
        // that value would then become the gap.
        dividerSize = divider.getIntrinsicHeight();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Puts the whole gap under the item, with no space on the other sides.
        if (orientation == RecyclerView.VERTICAL || orientation == RecyclerView.HORIZONTAL)
            outRect.set(0, 0, 0, dividerSize);
        else if (orientation == 3) {
            outRect.left = dividerSize;
            outRect.top = dividerSize;
            // Grid spacing: the first column drops its left offset and the first row drops its
            // top. With spanCount 3, position 1 keeps its left offset only, position 3 keeps its
            // top offset only, and position 4 keeps both.
            int pos = parent.getChildLayoutPosition(view);

            int itemCount = parent.getChildCount();
// 当前是第一列，left = 0
            if (pos % spanCount == 0)
                outRect.left = 0;
            if (pos < spanCount) // 如果是第一行，则不需要绘制顶部
                outRect.top = 0;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // Both accepted orientations draw lines under the items.
        if (orientation == RecyclerView.VERTICAL)
            drawHorizontal(canvas, parent);
        else if (orientation == RecyclerView.HORIZONTAL)
            drawHorizontal(canvas, parent);
        else {
            drawHorizontal(canvas, parent);
            drawVertical(canvas, parent);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line spans the child's margin box widened by the divider width and sits just
            // under the bottom margin. A child with bottom 200, bottom margin 4 and divider height
            // 2 gets a line from y 204 to 206.
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin
                    + divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // Draws a divider-wide line to the right of the child's right margin, covering the
            // child's height plus its vertical margins.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
