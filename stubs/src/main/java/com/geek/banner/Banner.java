/*
 * Replacement for com.geek.banner.Banner of the com.geek.banner library, which no registry serves.
 * Written from the app's calls: a view that pages through its items (a ViewPager inside), builds
 * each page through the app's BannerViewFactory, turns the page every few seconds while auto-play
 * runs and reports a tapped page by position.
 */
package com.geek.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    /** Time (ms) a page stays before auto-play turns to the next one. */
    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager mViewPager;
    private final List<BannerItem> mItems = new ArrayList<>();
    private BannerViewFactory mBannerLoader;
    private OnBannerClickListener mOnBannerClickListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mAutoPlaying;
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mItems.size();
            if (mAutoPlaying && count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            }
            if (mAutoPlaying) {
                mHandler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mBannerLoader == null ? 0 : mItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = mBannerLoader.createView(getContext(), position);
                mBannerLoader.bindView(getContext(), mItems.get(position), position, view);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnBannerClickListener != null) {
                            mOnBannerClickListener.onBannerClick(position);
                        }
                    }
                });
                container.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are built again after loadImagePaths.
                return POSITION_NONE;
            }
        });
    }

    /**
     * The factory that makes and binds the page views.
     */
    public Banner setBannerLoader(BannerViewFactory loader) {
        this.mBannerLoader = loader;
        mViewPager.getAdapter().notifyDataSetChanged();
        return this;
    }

    /**
     * Shows these items, one page each, from the first.
     */
    public void loadImagePaths(List<? extends BannerItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.mOnBannerClickListener = listener;
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
        mAutoPlaying = true;
        mHandler.postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        mAutoPlaying = false;
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoPlaying) {
            startAutoPlay();
        }
    }

    /**
     * Auto-play pauses while the banner is off the window and goes on when it is back.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    public interface OnBannerClickListener {
        /**
         * @param position position of the tapped page in the list given to loadImagePaths
         */
        void onBannerClick(int position);
    }
}
