/*
 * A pull-to-refresh header for SmartRefreshLayout that shows an animated icon and a hint text. The
 * library drives it through the RefreshHeader callbacks. onStateChanged swaps the hint for each
 * refresh state, onStartAnimator starts the frame animation when refreshing begins, and onFinish
 * stops it. The inflated layout is added as the only child with full width, and getView returns
 * this container itself.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.solrato.oiladd.laolv.R;

import unnamed.AppUtils;

public class RefreshHeaderLayout extends LinearLayout implements RefreshHeader{
	
	/*
	 * 自定义刷新头部
	 */

	// 下拉刷新视图
	private View headerView;

	// 刷新图标
	private ImageView refreshIcon;

	// 刷新文本
	private TextView hintText;


	private AnimationDrawable animationDrawable;

	private LayoutParams layoutParams;


	public RefreshHeaderLayout(Context context) {
		super(context);
		initView(context);
	}

	public RefreshHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化视图 
	 */
	private void initView(Context context) {
		// Inflated without a parent, so the layout's root parameters are discarded; addView below
		// supplies match_parent width and wrap_content height instead.
		headerView = LayoutInflater.from(context).inflate(R.layout.generic_refresh_header, null);
		refreshIcon = (ImageView) headerView.findViewById(R.id.iv_refresh);
		hintText = (TextView) headerView.findViewById(R.id.tv_refresh_hint);
		hintText.setText(AppUtils.getString(R.string.refresh_header_pulldown));
		refreshIcon.setImageResource(R.drawable.anim_refresh_header);
		 // The cast needs anim_refresh_header to be an animation-list; this one instance is
		 // started and stopped by the refresh callbacks.
		 animationDrawable = (AnimationDrawable) refreshIcon.getDrawable();
			
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(headerView, layoutParams);
	}


	/**
	 * 设置下拉刷新描述文本颜色
	 */
	public void setRefreshHeadTextColor(int resColor) {
		// The value goes straight to setTextColor, so it must be a colour int, not a colour
		// resource id.
		hintText.setTextColor(resColor);
	}
	
	@Override
	public boolean isSupportHorizontalDrag() {
		return false;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public SpinnerStyle getSpinnerStyle() {
		// Translate makes the header move along with the content as it is pulled, rather than
		// staying fixed behind it.
		return SpinnerStyle.Translate;
	}

	@Override
	public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

	}

	/**
	 * 回调是否滑动，并返回移动的高度（手指没有松开）
	 * @param isDragging 是否有效拖动
	 * @param percent 拖动高度与刷新临界点高度比值
	 * @param offset 拖动高度
	 * @param headerHeight 头部高度
	 * @param extendHeight  底部不抖动增加的高度【拖动高度-头部高度】
	 */
	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

	}

	/**
	 * 开始刷新
	 * @param refreshLayout
	 * @param headerHeight 头部高度，当前拖动高度
	 * @param extendHeight  底部不抖动增加的高度【拖动高度-头部高度】
	 */
	@Override
	public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
		animationDrawable.start();
	}

	@Override
	public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
		animationDrawable.stop();
		// The returned 150 is the number of milliseconds the library waits after finishing before
		// it closes the header.
		return 150;
	}

	@Override
	public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

	}

	@Override
	public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

	}

	@Override
	public void setPrimaryColors(@ColorInt int... colors) {

	}

	@Override
	public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
		// States not listed here, such as RefreshFinish, leave the current hint text as it is.
		switch (newState) {
			case None:
			case PullDownToRefresh:
				hintText.setText(AppUtils.getString(R.string.refresh_header_pulldown));//下拉平移状态
				break;
			case Refreshing:
			case RefreshReleased:
				hintText.setText(AppUtils.getString(R.string.refresh_header_refreshing));//刷新中 / 释放刷新
				break;
			case ReleaseToRefresh:
				hintText.setText(AppUtils.getString(R.string.refresh_header_release));// 释放立即刷新
				break;
			case Loading:
				hintText.setText(AppUtils.getString(R.string.refresh_header_loading));// 加载中
				break;
		}
	}

}
