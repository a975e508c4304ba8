/*
 * ScrollView that reports to one listener its scroll offsets, a scroll state (0 idle, 1 dragging,
 * 2 flinging) and reaching the bottom. Touch events set isTouching. Scroll changes during a touch
 * report state 1, and changes after release report state 2. Releasing the finger, and each fling
 * step, schedule a delayed idle probe on scrollHandler. The probe reports idle only if the scroll
 * offset still equals lastScrollY. Mostly horizontal drags are not intercepted, so horizontally
 * scrolling children keep them.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CusScrollView extends ScrollView {


    private ScrollListener scrollListener;
    private boolean isTouching = false;     // 是否处于触摸状态
    private int lastScrollY = 0;            // 滚动的位置
    private float downX = 0;                // 记录按下时的X坐标
    private float downY = 0;                // 记录按下时的Y坐标

    /**
     * 滚动监听
     */
    public interface ScrollListener {

        void onReachBottom();

        /**
         * @param scrollState 0:静止 1:触摸拖拽 2:惯性滚动
         */
        void onScrollStateChanged(CusScrollView scrollView, int scrollState);

        void onScrollChanged(int l, int t, int oldl, int oldt);

    }

    /**
     * Idle probe: if no scroll happened since lastScrollY was recorded, the view has settled. A
     * still-moving view is left alone, because each further scroll step reschedules the probe.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (scrollListener == null) {
                return;
            }
            if (lastScrollY == getScrollY()) {
                scrollListener.onScrollStateChanged(CusScrollView.this, 0);

                // 如果处于底部
                if (getScrollY() + getHeight() >= computeVerticalScrollRange()) {
                    scrollListener.onReachBottom();
                }
            }
        }
    };


    public CusScrollView(Context context) {
        this(context, null);
    }


    public CusScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的X,Y坐标值
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 获得X，Y坐标的位移，判断拦截
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    // 如果是X轴位移大于Y轴位移，则不拦截，交给子控件处理
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        // Raw offsets are forwarded for every change, before the state logic runs, and whether or
        // not the offset moved.
        scrollListener.onScrollChanged(l, t, oldl, oldt);
        // 滚动前后的值不等时触发（即发生滚动了）
        if (isTouching) {
            if (t != oldt) { //touch状态移动  scrolling
                scrollListener.onScrollStateChanged(this, 1);
            }

        } else {
            if (t != oldt) {//非touch 惯性滚动
                scrollListener.onScrollStateChanged(this, 2);
                lastScrollY = t;
                // Each fling step restarts the two-frame probe. Idle is reported only after no
                // scroll change for that long.
                scrollHandler.removeMessages(0);
                //延迟两帧发一个空消息， 静止消息
                scrollHandler.sendEmptyMessageDelayed(0, idleProbeDelay());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:   //touch down事件
                isTouching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:     //touch up事件
                isTouching = false;
                // The release position is the baseline for the idle probe. If no fling follows,
                // the probe sees an unchanged offset and reports idle plus a possible bottom.
                lastScrollY = getScrollY();
                scrollHandler.removeMessages(0);//ScrollView静止消息
                //延迟两帧发一个空消息
                scrollHandler.sendEmptyMessageDelayed(0, idleProbeDelay());
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Two frames at the display's refresh rate, rounded up to whole milliseconds: 60 Hz gives
     * ceil(33.33) = 34 ms and 120 Hz gives 17 ms. 60 Hz is assumed when the view has no display
     * yet.
     */
    private long idleProbeDelay() {
        Display display = getDisplay();
        float refreshRate = display != null ? display.getRefreshRate() : 60f;
        return (long) Math.ceil(2000f / refreshRate);
    }


    /**
     * 设置滚动监听  set srcoll listener for scrollView
     *
     * @param scrolListener 滚动监听接口
     */
    public void setScrolListener(ScrollListener scrolListener) {
        this.scrollListener = scrolListener;
    }

}
