/*
 * Lays out children in two passes that share the lines list. onMeasure measures visible children,
 * packs them greedily into Line rows and sizes the view from the rows it will show. onLayout
 * places those same rows top to bottom without breaking them again, so it relies on onMeasure
 * having run for the current children. Each setter stores its value and requests layout so both
 * passes rerun, and the layout params overrides give every child the MarginLayoutParams that both
 * passes cast to.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行的横向布局：子 View 从左到右排，一行放不下时换到下一行。
 * grivate 为每行的对齐（0 靠右，1 靠左，2 居中）；isFull 为 true 时把每行剩余的宽度平分给该行的子 View；
 * maxLines 大于 0 时只显示前 maxLines 行，其余子 View 不显示。
 */
public class WarpLinearLayout extends ViewGroup {

    /**
     * Any other value lays rows out like GRIVATE_LEFT.
     */
    public static final int GRIVATE_RIGHT = 0;
    public static final int GRIVATE_LEFT = 1;
    public static final int GRIVATE_CENTER = 2;

    private int grivate = GRIVATE_LEFT;   //对齐方式
    private int horizontal_Space = 0;     //子 View 之间的横向间距
    private int vertical_Space = 0;       //行间距
    private boolean isFull = false;       //是否撑满一行
    private int maxLines = 0;             //最多行数，0 表示不限

    /**
     * 上次测量得到的各行
     */
    private List<Line> lines = new ArrayList<>();

    public WarpLinearLayout(Context context) {
        super(context);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Without a width limit every child fits on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        lines.clear();
        Line line = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children join no line and are never laid out.
            if (child.getVisibility() == GONE) continue;
            // widthUsed 0 gives each child the full width spec less padding and its margins,
            // whatever is already on the line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The non-empty check lets a child wider than the limit sit alone on a line instead of
            // leaving an empty one. With a 300 px limit, 10 px spacing and a line already 200 px
            // wide, a 100 px child gives 310 and starts a new line, while a 90 px child gives
            // exactly 300 and stays.
            if (line == null || (!line.views.isEmpty() && line.width + horizontal_Space + childWidth > maxLineWidth)) {
                line = new Line();
                lines.add(line);
            }
            line.add(child, childWidth, childHeight, horizontal_Space);
        }

        // 超出 maxLines 的行不显示
        int shownLines = maxLines > 0 ? Math.min(maxLines, lines.size()) : lines.size();
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < shownLines; i++) {
            // Width is the widest shown line; height adds vertical spacing only between lines, so
            // three 40 px lines with 8 px spacing give 136.
            contentWidth = Math.max(contentWidth, lines.get(i).width);
            contentHeight += lines.get(i).height + (i > 0 ? vertical_Space : 0);
        }

        // EXACTLY takes the given width, AT_MOST caps the content width at it, and UNSPECIFIED
        // uses the content width.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : contentWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lineWidthMax = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int shownLines = maxLines > 0 ? Math.min(maxLines, lines.size()) : lines.size();
        int top = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            if (i >= shownLines) {
                // 不显示的行放到控件外
                for (View child : line.views) {
                    // Zero-size bounds give these children no visible area.
                    child.layout(0, 0, 0, 0);
                }
                continue;
            }
            // Negative when a single oversized child fills the line, in which case nothing is
            // stretched.
            int remain = lineWidthMax - line.width;
            // Integer division leaves the remainder unused at the end of the row: 100 px spread
            // over 3 children adds 33 px to each and leaves 1 px.
            int extra = isFull && !line.views.isEmpty() ? remain / line.views.size() : 0;
            int left = getPaddingLeft();
            // Alignment applies only when rows are not stretched.
            if (!isFull) {
                if (grivate == GRIVATE_RIGHT) {
                    left += remain;
                } else if (grivate == GRIVATE_CENTER) {
                    left += remain / 2;
                }
            }
            for (View child : line.views) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth();
                if (extra > 0) {
                    childWidth += extra;
                    // Remeasured at the widened width and unchanged height, so the child's content
                    // lays out at the size it is given.
                    child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + child.getMeasuredHeight());
                // The next child starts after this one's right margin plus the spacing.
                left = childLeft + childWidth + lp.rightMargin + horizontal_Space;
            }
            top += line.height + vertical_Space;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * 对齐方式：0 靠右，1 靠左，2 居中
     */
    public void setGrivate(int grivate) {
        this.grivate = grivate;
        requestLayout();
    }

    public void setHorizontal_Space(int horizontal_Space) {
        this.horizontal_Space = horizontal_Space;
        requestLayout();
    }

    public void setVertical_Space(int vertical_Space) {
        this.vertical_Space = vertical_Space;
        requestLayout();
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
        requestLayout();
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    /**
     * 一行的子 View、宽度（含间距）和高度
     */
    private static class Line {
        /**
         * width adds each child's width with margins plus spacing between children but not before
         * the first, so 50 and 70 px children with 10 px spacing give 130; height is the tallest
         * child with margins.
         */
        List<View> views = new ArrayList<>();
        int width;
        int height;

        void add(View view, int childWidth, int childHeight, int space) {
            width += (views.isEmpty() ? 0 : space) + childWidth;
            height = Math.max(height, childHeight);
            views.add(view);
        }
    }
}
