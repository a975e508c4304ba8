/*
 * A FrameLayout that wraps a ViewPager and a dot indicator, keeps the dots in step with the
 * selected page, and passes its own touch events on to the pager. onFinishInflate takes child 0 as
 * the pager and child 1 as the dot group, and registers two page listeners. The inner
 * DotPageChangeListener recolours the dots; the container itself redraws while scrolling and, when
 * overlap is enabled, raises the selected page's elevation. setDatas needs inflation to have
 * finished because it uses indicatorGroup. onTouchEvent tells short taps from drags: a tap left or
 * right of the pager pages back or forward, and a tap over the pager goes to the item click
 * listener.
 */
package com.solrato.laolv.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.solrato.oiladd.laolv.R;

import java.util.List;

import unnamed.AppCache;
import unnamed.AppUtils;
import unnamed.OnItemClickListener;

/** 带圆点指示器的ViewPager容器
 */
@NBSInstrumented
public class PagerContainer<T> extends FrameLayout implements ViewPager.OnPageChangeListener {
    
    private ViewPager viewPager;
    private ViewGroup indicatorGroup;
    
    /**
     * Set by onPageScrollStateChanged; onPageScrolled redraws only while this is true.
     */
    boolean isScrolling = false;
    boolean overlapEnabled = false;
    
    private ImageView dotImage = null;
    private ImageView[] dotImages = null;
    
    private Point center = new Point();
    private OnItemClickListener pageItemClickListener;
    /**
     * Tap detection state: set on ACTION_DOWN, cleared on large movement, and checked on
     * ACTION_UP.
     */
    private long lastDownTime;
    private float downX;
    private float upX;
    private boolean isClickCandidate;
    /**
     * Both half widths are recomputed on every touch event, so they follow any resize.
     */
    private float viewPagerHalfWidth;
    private float halfWidth;
    
    public PagerContainer(Context context) {
        super(context);
        initView();
    }
    public PagerContainer(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }
    public PagerContainer(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView();
    }

    private void initView() {
        // Lets children draw outside their own bounds, so pager content beyond the pager's
        // rectangle is still painted inside the container.
        setClipChildren(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }
    
    public void setOverlapEnabled(boolean isEnabled) {
        this.overlapEnabled = isEnabled;
    }
    
    public void setPageItemClickListener(OnItemClickListener l) {
        this.pageItemClickListener = l;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onFinishInflate() {
        try{
            // Child positions are fixed: 0 must be a ViewPager and 1 a ViewGroup. Any cast or null
            // failure in this block is rethrown as IllegalStateException.
            viewPager = (ViewPager)getChildAt(0);
        	// setOnPageChangeListener fills the pager's single legacy slot and
        	// addOnPageChangeListener appends to its list; the pager notifies both, so the dots
        	// and this container each get page events.
        	viewPager.setOnPageChangeListener(new DotPageChangeListener());
            viewPager.addOnPageChangeListener(this);
            indicatorGroup = (ViewGroup)getChildAt(1);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
        
    }
    
    public ViewPager getViewPager() {
        return viewPager;
    }
    
    public ViewGroup getGroup(){
        return indicatorGroup;
    }
    
    /**
     * 设置轮播图数据源
     */
    public void setDatas(@NonNull List<T> datas){
        // Clears the old dots. With zero or one item, no dots are created and the group's
        // visibility is left untouched.
        indicatorGroup.removeAllViews();//先把以前的清掉
        int size = datas.size();
        if(size > 1){
            dotImages = new ImageView[size];
            for(int i=0; i<size; i++){
                dotImage = new ImageView(getContext());
                // Sizes are scaled by AppCache.locationAccuracy, and adding 0.5 before truncating
                // rounds to the nearest pixel. A factor of 3.0 gives a 21px square dot with 6px
                // margins on every side.
                int width = (int)(7*AppCache.locationAccuracy + 0.5f);
                int squareMargin = (int)(2*AppCache.locationAccuracy +0.5f);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,width);
                lp.bottomMargin = squareMargin;
                lp.topMargin = squareMargin;
                lp.leftMargin = squareMargin;
                lp.rightMargin = squareMargin;
                dotImage.setLayoutParams(lp);
                dotImages[i] = dotImage;
                // The first dot starts selected to match page 0.
                if(i == 0){
                    dotImages[i].setBackgroundResource(R.mipmap.banner_dot_full_selected);
                }else{
                    dotImages[i].setBackgroundResource(R.mipmap.banner_dot_default);
                }
                indicatorGroup.addView(dotImages[i]);
                indicatorGroup.setVisibility(VISIBLE);

            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        center.x = w/2;
        center.y = h/2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getWidth()/2 is integer division before widening, so a 301px pager gives 150, not 150.5.
        viewPagerHalfWidth = viewPager.getWidth() / 2;
        halfWidth = getWidth() / 2;
        switch (event.getAction()) {
            // There is no break here, so DOWN falls into the MOVE check, which sees no travel and
            // leaves the tap candidate set.
            case MotionEvent.ACTION_DOWN:
                lastDownTime = System.currentTimeMillis();
                isClickCandidate = true;
                downX = event.getX();
            case MotionEvent.ACTION_MOVE:
                if (isClickCandidate) {//有滑动意向时取消点击判定
                    // More than 10dp of horizontal travel turns the gesture into a drag, and it
                    // can no longer count as a tap.
                    if (Math.abs(event.getX() - downX) > AppUtils.dp2px(getContext(), 10.0F)) {
                        isClickCandidate = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap needs under 1000 ms from down to up and under 10 raw pixels of horizontal
                // travel; this second limit is in px, unlike the 10dp check above.
                if (System.currentTimeMillis() - lastDownTime < 1000 && isClickCandidate) {
                    upX = event.getX();
                    if(Math.abs(upX - downX) < 10) {
                        int currentItem = viewPager.getCurrentItem();
                        // Zones are in container coordinates and assume the pager is centred. With
                        // a 1080px container and an 800px pager, halfWidth is 540 and
                        // viewPagerHalfWidth is 400: x > 940 goes forward, x < 140 goes back, and
                        // 140 < x < 940 is an item click.
                        if(upX > (viewPagerHalfWidth + halfWidth) && currentItem < viewPager.getAdapter().getCount()) {
                            viewPager.setCurrentItem(currentItem + 1);
                        } else if(upX < (halfWidth - viewPagerHalfWidth) && currentItem > 0) {
                            viewPager.setCurrentItem(currentItem - 1);
                        } else if(upX < (halfWidth + viewPagerHalfWidth) && upX > (halfWidth - viewPagerHalfWidth)
                                && pageItemClickListener != null) {
                            // The current page is the child laid out at the pager's scroll offset.
                            View itemView = null;
                            // The current page is the child whose left edge minus padding equals
                            // scrollX. If no child matches, itemView stays null and the listener
                            // receives null.
                            for (int i = 0; i < viewPager.getChildCount(); i++) {
                                if (viewPager.getChildAt(i).getLeft() - viewPager.getPaddingLeft() == viewPager.getScrollX()) {
                                    itemView = viewPager.getChildAt(i);
                                    break;
                                }
                            }
                            pageItemClickListener.onItemClick(itemView, currentItem);
                        }
                    }
                }
                break;
        }
        // Every event, tap or not, reaches the pager so swipes still work; the pager's result
        // becomes this view's result.
        return viewPager.dispatchTouchEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Redraws during a scroll so that content drawn outside the pager is refreshed with it.
        if(isScrolling){
            invalidate();
        }   
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if(overlapEnabled){
            // Elevation is reset on retained pages from up to position-2 through position+1, and the
            // selected page is raised to 8.
            int start = Math.max(0, position - Math.min(2, viewPager.getOffscreenPageLimit()));
            for(int i = start; i < viewPager.getAdapter().getCount() && i< position+2; i++){
                Object object = viewPager.getAdapter().instantiateItem(viewPager, i);
                if(object instanceof Fragment){
                    Fragment fragment = (Fragment)object;
                    if(i == position){
                        ViewCompat.setElevation(fragment.getView(), 8f);
                    }else{
                        ViewCompat.setElevation(fragment.getView(), 0f);
                    }

                }else{
                    // Any item that is not a Fragment is cast to ViewGroup; another type throws
                    // ClassCastException.
                    ViewGroup frag = (ViewGroup)object;
                    if(i == position){
                        ViewCompat.setElevation(frag, 8f);
                    }else{
                        ViewCompat.setElevation(frag, 0f);
                    }
                }
            }
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }
    @Override
    public void onPageScrollStateChanged(int state) {
        // 0 is ViewPager's idle state; dragging and settling both count as scrolling.
        isScrolling = state!=0;
    }
    @NBSInstrumented
    final class DotPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Only onPageSelected does work in this listener; the other two callbacks are
		 * intentionally empty.
		 */
		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
			// dotImages stays null until setDatas receives more than one item, so there is nothing
			// to recolour before that.
			if( dotImages == null || dotImages.length <= 0){
                NBSActionInstrumentation.onPageSelectedExit();
				return;
			}
	    	// Wraps positions past the dot count, so position 7 with 3 dots selects dot 1. The
	    	// length is never 0 here because of the return above.
	    	int currentIndex = position % (dotImages != null ? dotImages.length : 0);
			dotImages[currentIndex].setBackgroundResource(R.mipmap.banner_dot_full_selected);
			// Every dot except the selected one is reset to the default image.
			for(int i = 0; i < dotImages.length ; i++){
			    if( currentIndex != i ){
	                dotImages[i].setBackgroundResource(R.mipmap.banner_dot_default);
			    }
			}
            NBSActionInstrumentation.onPageSelectedExit();
		}

	}
}
