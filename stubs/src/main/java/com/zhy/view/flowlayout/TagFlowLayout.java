/*
 * Replacement for com.zhy.view.flowlayout.TagFlowLayout of the zhy FlowLayout library, which no
 * registry serves: a FlowLayout that fills itself with one view per item of a TagAdapter, rebuilds
 * them when the adapter says its data changed, and reports a tap on a tag by position.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class TagFlowLayout extends FlowLayout {

    /** Space (dp) around a tag view that brings no layout params of its own. */
    private static final int DEFAULT_TAG_MARGIN_DP = 5;

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private final TagAdapter.OnDataChangedListener mDataChangedListener = new TagAdapter.OnDataChangedListener() {
        @Override
        public void onChanged() {
            changeAdapter();
        }
    };

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(mDataChangedListener);
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        int margin = (int) (DEFAULT_TAG_MARGIN_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            ViewParent parent = tagView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(tagView);
            }
            if (tagView.getLayoutParams() == null) {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                tagView.setLayoutParams(lp);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public interface OnTagClickListener {
        /**
         * @return true if the tap was handled
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
