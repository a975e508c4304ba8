/*
 * Banner that combines a ViewPager, a row of indicator dots and a default image shown while there
 * is no data. setDatas rebuilds the dots and forwards the list to the CustomerCycleAdapter.
 * onPageSelected records currentPosition and highlights the matching dot. When circle is set, a
 * handler advances one page every 3 seconds. The auto-scroll pauses while the pager is touched and
 * restarts on release, on reaching idle, on attach and after new data, and stops on detach.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;

public class CustomerCycleView<T> extends LinearLayout {
    private ViewPager viewPager = null;
    private ImageView dotView = null;
    private ImageView[] dots = null;
    private int currentPosition = 0;
    private CustomerCycleAdapter adapter;
    private LayoutParams normalDotParams;
    private LayoutParams selectedDotParams;
    private ViewGroup dotContainer;
    private Context context;
    private boolean circle = false;
    private ImageView defaultImageView;
    private List<T> datas = new ArrayList<>();
    private Handler handler = new Handler();

    /**
     * Advances from the last selected page. dots is non-null only when there are at least two
     * items, so one item or none never auto-scrolls.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (dots != null)
                viewPager.setCurrentItem(currentPosition + 1, true);
        }
    };

    public CustomerCycleView(Context context) {
        super(context);
    }

    public CustomerCycleView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The selected dot uses a different size from the normal dots, but both share the same
        // left margin, so the row spacing stays even when the highlight moves.
        normalDotParams = new LayoutParams(AppUtils.dp2px(6), AppUtils.dp2px(6));
        selectedDotParams = new LayoutParams(AppUtils.dp2px(12), AppUtils.dp2px(5));
        normalDotParams.leftMargin = AppUtils.dp2px(5);
        selectedDotParams.leftMargin = normalDotParams.leftMargin;

        LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
        viewPager = (ViewPager) this.findViewById(R.id.adv_pager);
        defaultImageView = (ImageView) findViewById(R.id.iv_bg);

        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Returning false leaves the touch to the ViewPager itself. Any action other than
        // ACTION_UP cancels the pending advance, and ACTION_UP schedules it again.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    if (circle) {
                        stopAutoScroll();
                    }
                } else {
                    if (circle) {
                        startAutoScroll();
                    }
                }
                return false;
            }
        });

        dotContainer = (ViewGroup) this.findViewById(R.id.viewGroup);
    }


    public void setDefaultImage(int resid) {
        defaultImageView.setImageResource(resid);
    }

    public void setAdapter(CustomerCycleAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
            // The circular flag is copied to the adapter before it is attached, so the pager's
            // first getCount already uses the right mode.
            this.adapter.setCircular(this.circle);
            viewPager.setAdapter(adapter);
        }
    }

    /**
     * Dots are cleared and set to null first. They are rebuilt only for two or more items, with
     * dot 0 selected to match a pager at its first page.
     */
    public void setDatas(@NonNull List<T> datas) {
        this.datas = datas;
        dotContainer.removeAllViews();
        dots = null;
        int count = this.datas.size();
        if (count > 1) {
            dots = new ImageView[count];

            for (int i = 0; i < count; i++) {
                dotView = new ImageView(context);
                dotView.setLayoutParams(normalDotParams);
                dots[i] = dotView;
                if (i == 0) {
                    dots[i].setLayoutParams(selectedDotParams);
                    dots[i].setImageResource(R.mipmap.banner_dot_selected);
                } else {
                    dots[i].setLayoutParams(normalDotParams);
                    dots[i].setImageResource(R.mipmap.banner_dot_default);
                }

                dotContainer.addView(dots[i]);
                dotContainer.setVisibility(VISIBLE);
            }
        }
        if (adapter != null) {
            adapter.setData(datas);
        }

        // The default image covers the empty state and hides as soon as there is at least one
        // item.
        if (datas != null && datas.size() > 0) {
            defaultImageView.setVisibility(GONE);
        } else {
            defaultImageView.setVisibility(VISIBLE);
        }

        if (circle) {
            startAutoScroll();
        }
    }

    private void startAutoScroll() {
        // Removing before posting keeps at most one advance pending, however often this is called.
        stopAutoScroll();
        handler.postDelayed(autoScrollRunnable, 3 * 1000);
    }

    private void stopAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (circle) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /**
     * ViewPager页面改变的监听类
     */
    @NBSInstrumented
    final class PageChangeListener implements ViewPager.OnPageChangeListener {

        private PageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

            // When paging settles to idle, including after an auto-advance or a cancelled touch,
            // the next 3-second advance is scheduled.
            if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                if (circle) {
                    startAutoScroll();
                }
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // The enter and exit calls are paired, so the early return below also calls exit.
            NBSActionInstrumentation.onPageSelectedEnter(arg0,this);
            // 设置底部小点选中状态
            if (dots == null || dots.length <= 0) {
                NBSActionInstrumentation.onPageSelectedExit();
                return;
            }
            currentPosition = arg0;
            int count = 0;
            if (dots != null) {
                count = dots.length;
            }
            // The virtual page is mapped to a dot by modulo: page 10 with 3 dots selects dot 1.
            // The loop then resets every other dot.
            int indexSelect = arg0 % count;
            dots[indexSelect].setLayoutParams(selectedDotParams);
            dots[indexSelect].setImageResource(R.mipmap.banner_dot_selected);
            for (int i = 0; i < dots.length; i++) {
                if (indexSelect != i) {
                    dots[i].setLayoutParams(normalDotParams);
                    dots[i].setImageResource(R.mipmap.banner_dot_default);
                }
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }

    }

    public interface ItemClickListener {
        public void onItemClick(int position, View view);
    }

    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        // Disabling clipping lets pages scaled or shifted by the transformer draw outside their
        // own bounds.
        viewPager.setClipChildren(false);
        viewPager.setPageTransformer(false, transformer);
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        // The adapter must be notified because the switch changes getCount between the data size
        // and Integer.MAX_VALUE.
        if (adapter != null) {
            adapter.setCircular(this.circle);
            adapter.notifyDataSetChanged();
        }
    }
}
