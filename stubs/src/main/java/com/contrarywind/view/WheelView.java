/*
 * Replacement for com.contrarywind.view.WheelView of the Android-PickerView wheel library, which no
 * registry serves: a vertical wheel of text items that the user drags, flings or taps to bring an
 * item to its centre row, the selected one. The pickers in com.bigkoo.pickerview are made of these.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    /**
     * How the two lines around the centre row are drawn: across the whole wheel, or only as wide
     * as the centre item.
     */
    public enum DividerType {
        FILL, WRAP
    }

    /**
     * Told when the wheel comes to rest on another item.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int SNAP_DURATION = 200;

    private final List<String> items = new ArrayList<>();
    private String label = "";
    private boolean centerLabel = true;
    private boolean cyclic;
    private boolean alphaGradient;
    private int itemsVisibleCount = 5;
    private float lineSpacingMultiplier = 1.6f;
    private DividerType dividerType = DividerType.FILL;

    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int itemHeight;
    /** Scroll position: item i is in the centre row when scrollY == i * itemHeight. */
    private int scrollY;
    private int selectedIndex;
    /** A finger is on the wheel: it is not snapped to a row until the finger lifts. */
    private boolean dragging;

    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollTo(scrollY + (int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : maxScrollY();
                scroller.fling(0, scrollY, 0, (int) -velocityY, 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on a row above or below the centre turns the wheel to it.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                if (rows != 0) {
                    smoothScrollTo(nearestItemScrollY() + rows * itemHeight);
                }
                return true;
            }
        });
        paintCenterText.setColor(0xff2a2a2a);
        paintOuterText.setColor(0xffa8a8a8);
        paintDivider.setColor(0xffd5d5d5);
        paintDivider.setStrokeWidth(1);
        setTextSize(20);
    }

    // ------------------------------------------------------------------ content and selection

    /**
     * The items shown; each is shown by its toString().
     */
    public void setItems(List<?> newItems) {
        // The library's WheelView is filled through setAdapter with a WheelAdapter, while this
        // stub takes a plain list and stores each item's String.valueOf text.
        items.clear();
        for (Object item : newItems) {
            items.add(String.valueOf(item));
        }
        setCurrentItem(Math.min(selectedIndex, Math.max(items.size() - 1, 0)));
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        selectedIndex = index;
        scrollY = index * itemHeight;
        invalidate();
    }

    /**
     * Index of the item in the centre row.
     */
    public int getCurrentItem() {
        return items.isEmpty() ? 0 : indexAt(scrollY);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    // ------------------------------------------------------------------ looks

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * Text appended to the items, e.g. a unit.
     */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    /**
     * true: the label is drawn once, beside the centre row; false: after every item.
     */
    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setTextSize(float sp) {
        // In this stub the size is read as sp and any value is applied, unlike the library, which
        // multiplies it by the display density and ignores sizes of zero or less.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        paintCenterText.setTextSize(px);
        paintOuterText.setTextSize(px);
        updateItemHeight();
    }

    public void setTypeface(Typeface typeface) {
        paintCenterText.setTypeface(typeface);
        paintOuterText.setTypeface(typeface);
        updateItemHeight();
    }

    public void setTextColorCenter(int color) {
        paintCenterText.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        paintOuterText.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    /**
     * Row height as a multiple of the text height (1.0 to 4.0).
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = Math.max(1.0f, Math.min(4.0f, lineSpacingMultiplier));
        updateItemHeight();
    }

    /**
     * Number of rows shown (made odd, so one row is the centre).
     */
    public void setItemsVisibleCount(int count) {
        this.itemsVisibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    /**
     * true: rows fade out towards the top and bottom edges.
     */
    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    private void updateItemHeight() {
        Paint.FontMetrics metrics = paintCenterText.getFontMetrics();
        int index = getCurrentItem();
        itemHeight = Math.max(1, (int) ((metrics.descent - metrics.ascent) * lineSpacingMultiplier));
        scrollY = index * itemHeight;
        requestLayout();
        invalidate();
    }

    // ------------------------------------------------------------------ scrolling

    private int maxScrollY() {
        return Math.max(items.size() - 1, 0) * itemHeight;
    }

    private int indexAt(int y) {
        int index = Math.round(y / (float) itemHeight);
        int count = items.size();
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private int nearestItemScrollY() {
        return Math.round(scrollY / (float) itemHeight) * itemHeight;
    }

    private void scrollTo(int y) {
        scrollY = cyclic ? y : Math.max(0, Math.min(maxScrollY(), y));
        invalidate();
    }

    private void smoothScrollTo(int y) {
        if (!cyclic) {
            y = Math.max(0, Math.min(maxScrollY(), y));
        }
        scroller.startScroll(0, scrollY, 0, y - scrollY, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (dragging) {
            return;
        } else if (!items.isEmpty() && scrollY != nearestItemScrollY()) {
            smoothScrollTo(nearestItemScrollY());
        } else {
            onStopped();
        }
    }

    private void onStopped() {
        if (items.isEmpty()) {
            return;
        }
        int index = getCurrentItem();
        if (index != selectedIndex) {
            selectedIndex = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        int action = event.getActionMasked();
        dragging = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        boolean handled = gestureDetector.onTouchEvent(event);
        if (!dragging && scroller.isFinished()) {
            smoothScrollTo(nearestItemScrollY());
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    // ------------------------------------------------------------------ measure and draw

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(itemHeight * itemsVisibleCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (!items.isEmpty()) {
            int first = (int) Math.floor(scrollY / (float) itemHeight) - itemsVisibleCount / 2 - 1;
            int last = first + itemsVisibleCount + 2;
            for (int i = first; i <= last; i++) {
                if (!cyclic && (i < 0 || i >= items.size())) {
                    continue;
                }
                int index = ((i % items.size()) + items.size()) % items.size();
                float rowCenterY = centerY + i * itemHeight - scrollY;
                float distance = Math.abs(rowCenterY - centerY);
                boolean isCenter = distance < itemHeight / 2f;
                Paint paint = isCenter ? paintCenterText : paintOuterText;
                String text = items.get(index) + (centerLabel ? "" : label);
                int alpha = Color.alpha(paint.getColor());
                if (alphaGradient) {
                    paint.setAlpha((int) (alpha * Math.max(0f, 1f - distance / centerY)));
                }
                Paint.FontMetrics metrics = paint.getFontMetrics();
                float baseline = rowCenterY - (metrics.ascent + metrics.descent) / 2f;
                float textWidth = paint.measureText(text);
                canvas.drawText(text, centerX - textWidth / 2f, baseline, paint);
                if (isCenter && centerLabel && !label.isEmpty()) {
                    canvas.drawText(label, centerX + textWidth / 2f + paint.getTextSize() / 4f, baseline, paint);
                }
                paint.setAlpha(alpha);
            }
        }

        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && !items.isEmpty()) {
            float half = paintCenterText.measureText(items.get(getCurrentItem()) + label) / 2f + paintCenterText.getTextSize() / 2f;
            left = Math.max(0, centerX - half);
            right = Math.min(getWidth(), centerX + half);
        }
        canvas.drawLine(left, top, right, top, paintDivider);
        canvas.drawLine(left, bottom, right, bottom, paintDivider);
    }
}
