/*
 * GridView that asks for enough height to lay out all its rows instead of scrolling them itself,
 * which lets it sit inside a scrolling parent.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attributeSet) {
		super(context,attributeSet);
	}

	public MyGridView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context,attributeSet,defStyle);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// This second measure decides the final size. Integer.MAX_VALUE >> 2 is the largest size
		// that fits beside the mode bits of a MeasureSpec, and AT_MOST with it lets the grid take
		// its full content height.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
