/*
 * MeasureHelper owns the paints and the row height, which starts from the text size and becomes
 * one fifth of the view height once the size is known; drawing, touch handling and position math
 * all read it. Only one scroll task runs at a time: schedule cancels the previous one before
 * starting the next on a lazily created daemon Timer, and detaching stops both. setAdapter and
 * setCurrentItem jump without animation and without notifying the listener.
 */
package com.solrato.laolv.widget.view.wheel.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.OnWheelSelectedListener;
import unnamed.WheelAdapter;
import unnamed.WheelFlingTask;
import unnamed.WheelItem;
import unnamed.WheelItemStyle;
import unnamed.WheelSelectRunnable;
import unnamed.WheelSmoothScrollTask;

/**
 * 竖直滚轮：拖动、惯性滑动或点击使某一项停在中间一行，中间一行即选中项。
 * 位置 = initPosition 项 + totalScrollY 像素（向上滚为正），getCurrentItem 按 itemHeight 取整。
 * 惯性滑动（WheelFlingTask）和对齐滚动（WheelSmoothScrollTask）在定时器线程上改 totalScrollY，
 * 再通过 getHandler() 发消息：1 重绘，2 惯性结束后对齐到最近一项，3 停止后回调 onItemSelectedListener。
 */
public class WheelItemView extends View {

    /**
     * 可见的行数，中间一行为选中项
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Public so the scroll tasks handed this view can work on the position; setAdapter and
     * setCurrentItem reset totalScrollY to 0 so that initPosition alone names the item.
     */
    public int totalScrollY;
    public int initPosition;
    public OnWheelSelectedListener onItemSelectedListener;

    private WheelAdapter adapter;
    private final MeasureHelper measureHelper = new MeasureHelper();
    /**
     * Created with the view on the main looper, so it exists before attach, unlike the handler the
     * framework's getHandler would return.
     */
    private final Handler handler = new WheelHandler();
    private final GestureDetector gestureDetector;
    private Timer timer;
    private TimerTask future;
    private float previousY;
    /**
     * Set by any movement since the last down, which tells a tap from a drag on release.
     */
    private boolean dragged;

    public WheelItemView(Context context) {
        this(context, null);
    }

    public WheelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        measureHelper.init(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(velocityY);
                return true;
            }
        });
        // With long press enabled, a held finger would be reported as a long press and the
        // detector would then report no fling on release.
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * 换数据时保留当前项的下标（超出新数据时取最后一项），不回调选中
     */
    public void setAdapter(WheelAdapter adapter) {
        // Stopped first so a running task cannot move the old position after it has been read.
        cancelFuture();
        // Read before the swap because getCurrentItem clamps against the adapter in effect: if the
        // old wheel sat on index 7 and the new adapter has 5 items, initPosition becomes 4; an
        // empty adapter gives 0.
        int current = getCurrentItem();
        this.adapter = adapter;
        initPosition = Math.max(0, Math.min(current, getItemCount() - 1));
        totalScrollY = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public List<WheelItem> getItemsList() {
        return adapter == null ? new ArrayList<WheelItem>() : adapter.getItems();
    }

    public int getItemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * 直接停在第 index 项，不回调选中
     */
    public void setCurrentItem(int index) {
        cancelFuture();
        // Not clamped here; getCurrentItem clamps on read and onDraw skips indexes outside the
        // data.
        initPosition = index;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemCount();
        if (count == 0) return 0;
        // Rounds to the nearest row: with 40 px rows, totalScrollY 50 gives 1, 70 gives 2 and -50
        // gives -1, and the sum is then clamped into the data range.
        int change = measureHelper.itemHeight > 0 ? Math.round(totalScrollY / measureHelper.itemHeight) : 0;
        return Math.max(0, Math.min(initPosition + change, count - 1));
    }

    public void setOnItemSelectedListener(OnWheelSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public MeasureHelper getMeasureHelper() {
        return measureHelper;
    }

    /**
     * 滚动任务发消息用的 Handler（主线程）
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * 停掉正在运行的惯性或对齐滚动
     */
    public void cancelFuture() {
        // TimerTask.cancel stops later runs but does not interrupt a run that is already
        // executing.
        if (future != null) {
            future.cancel();
            future = null;
        }
    }

    private void schedule(TimerTask task, long period) {
        cancelFuture();
        if (timer == null) timer = new Timer("WheelItemView", true);
        future = task;
        timer.schedule(task, 0, period);
    }

    /**
     * 惯性滑动，velocityY 为手指速度（px/s，向下为正）
     */
    private void scrollBy(float velocityY) {
        schedule(new WheelFlingTask(this, velocityY), 5);
    }

    /**
     * 对齐到最近一项；extraItems 为在此基础上再多滚的项数（点击上下的项时）
     */
    private void smoothScroll(int extraItems) {
        float itemHeight = measureHelper.itemHeight;
        if (itemHeight <= 0 || getItemCount() == 0) return;
        // Java's % keeps the sign of totalScrollY, so adding itemHeight and taking % again gives
        // the distance past the last row boundary in [0, itemHeight). With 40 px rows, -50 gives
        // 30, more than half, so the offset becomes 10 and the wheel settles at -40; 55 gives 15,
        // so the offset becomes -15 and it settles at 40.
        int offset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
        if (offset > itemHeight / 2) {
            offset = (int) (itemHeight - offset);
        } else {
            offset = -offset;
        }
        // Extra rows are added in pixels to the distance the smooth scroll task is given.
        offset += (int) (extraItems * itemHeight);
        schedule(new WheelSmoothScrollTask(this, offset), 10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemCount() == 0) return super.onTouchEvent(event);
        // The detector sees every event first; flung is true when it delivered a fling for this
        // event, which then replaces the snap below.
        boolean flung = gestureDetector.onTouchEvent(event);
        float itemHeight = measureHelper.itemHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                previousY = event.getRawY();
                dragged = false;
                // Stops an enclosing scroll container from taking over the drag; released again
                // when the gesture ends in the default branch.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, matching the up-is-positive convention of
                // totalScrollY.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                if (Math.abs(dy) > 0) dragged = true;
                // totalScrollY is an int, so the compound assignment drops the fractional part of
                // dy.
                totalScrollY += dy;
                // 拖过两端最多再拉出 1/4 项
                float top = (-initPosition - 0.25f) * itemHeight;
                float bottom = (getItemCount() - 1 - initPosition + 0.25f) * itemHeight;
                if (totalScrollY < top) totalScrollY = (int) top;
                if (totalScrollY > bottom) totalScrollY = (int) bottom;
                invalidate();
                break;
            default:
                if (!flung) {
                    int extra = 0;
                    if (!dragged && itemHeight > 0) {
                        // 点击中间一行以外的项：滚到该项，不超出两端
                        extra = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                        int target = Math.max(0, Math.min(getCurrentItem() + extra, getItemCount() - 1));
                        extra = target - getCurrentItem();
                    }
                    smoothScroll(extra);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureHelper.measure(h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Five rows, each twice the text height, which matches the initial itemHeight; EXACTLY
            // keeps the given height and AT_MOST caps this value.
            int wanted = (int) (measureHelper.textHeight() * 2 * VISIBLE_ITEMS);
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureHelper.drawBackground(canvas, getWidth(), getHeight());
        float itemHeight = measureHelper.itemHeight;
        int count = getItemCount();
        if (itemHeight <= 0 || count == 0) return;

        float centerY = getHeight() / 2f;
        // floor keeps the split right for negative scroll: with 40 px rows and totalScrollY -50,
        // change is -2 and itemOffset 30, so row initPosition-1 lands 10 px below the center.
        int change = (int) Math.floor(totalScrollY / itemHeight);
        float itemOffset = totalScrollY - change * itemHeight;
        int first = initPosition + change;
        // half is 3, so k runs from -3 to 4 and covers the five visible rows plus partly shown
        // rows at both edges, whatever the offset.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half + 1; k++) {
            int index = first + k;
            if (index < 0 || index >= count) continue;
            float itemCenterY = centerY + k * itemHeight - itemOffset;
            // 离中线不到半项的为选中项
            Paint paint = Math.abs(itemCenterY - centerY) < itemHeight / 2 ? measureHelper.selectedPaint : measureHelper.unselectedPaint;
            String text = adapter.getItem(index).getValue();
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = itemCenterY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text == null ? "" : text, (getWidth() - paint.measureText(text == null ? "" : text)) / 2f, baseline, paint);
        }
        measureHelper.drawDividers(canvas, getWidth(), centerY);
    }

    /**
     * 滚动任务的消息：1 重绘，2 惯性结束后对齐，3 停止后回调选中
     */
    private class WheelHandler extends Handler {
        WheelHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    invalidate();
                    break;
                case 2:
                    smoothScroll(0);
                    break;
                case 3:
                    invalidate();
                    if (onItemSelectedListener != null) {
                        post(new WheelSelectRunnable(WheelItemView.this));
                    }
                    break;
            }
        }
    }

    /**
     * 画笔（WheelItemStyle）和每行的高度
     */
    public static class MeasureHelper extends WheelItemStyle {
        /**
         * Starts at twice the text height and becomes height / VISIBLE_ITEMS once the view has a
         * size.
         */
        public float itemHeight;
        private Paint dividerPaint;

        void init(Context context) {
            selectedTextColor = context.getResources().getColor(selectTextColorRes);
            unselectedTextColor = context.getResources().getColor(unselectTextColorRes);
            backgroundColor = context.getResources().getColor(backgroundColorRes);
            selectedTextSize = context.getResources().getDimensionPixelSize(selectTextSizeRes);
            unselectedTextSize = context.getResources().getDimensionPixelSize(unselectTextSizeRes);
            // The cast applies to density before halving, so density 2.75 or 3.0 gives 1 and 4.0
            // gives 2, and the result is never below 1 px.
            dividerWidth = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
            initPaints();
            dividerPaint = new Paint();
            dividerPaint.setColor(unselectedTextColor);
            dividerPaint.setStrokeWidth(dividerWidth);
            itemHeight = textHeight() * 2;
        }

        float textHeight() {
            Paint.FontMetrics fm = selectedPaint.getFontMetrics();
            return fm.descent - fm.ascent;
        }

        /**
         * 每行高为控件高的 1/VISIBLE_ITEMS
         */
        void measure(int height) {
            // A zero height keeps the previous value; a 250 px view gives 50 px rows.
            if (height > 0) itemHeight = (float) height / VISIBLE_ITEMS;
        }

        void drawBackground(Canvas canvas, int width, int height) {
            canvas.drawRect(0, 0, width, height, backgroundPaint);
        }

        void drawDividers(Canvas canvas, int width, float centerY) {
            canvas.drawLine(0, centerY - itemHeight / 2, width, centerY - itemHeight / 2, dividerPaint);
            canvas.drawLine(0, centerY + itemHeight / 2, width, centerY + itemHeight / 2, dividerPaint);
        }
    }
}
