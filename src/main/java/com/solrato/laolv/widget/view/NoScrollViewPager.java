/*
 * ViewPager whose swipe paging is off until setScroll(true). While it is off, the pager neither
 * intercepts touches nor passes unhandled ones upward, and the one-argument setCurrentItem
 * switches pages without animation.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
	/**
	 * Starts false, so a new pager only changes pages through setCurrentItem.
	 */
	private boolean scrollEnabled = false;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false while disabled leaves the gestures to child views.
		if (scrollEnabled)
			return super.onInterceptTouchEvent(ev);
		else
			return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true while disabled consumes touches that reach the pager, so they stop here
		// instead of bubbling to the parent.
		if (scrollEnabled)
			return super.onTouchEvent(ev);
		else
			return true;
	}

	public void setScroll(boolean scroll) {
		this.scrollEnabled = scroll;
	}

	/**
	 * Jumps to the page without smooth scrolling, and callers that want the animation use the
	 * two-argument overload.
	 */
	public void setCurrentItem(int item) {
		super.setCurrentItem(item, false);
	}
	
	public void setCurrentItem (int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}
}
