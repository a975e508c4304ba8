/*
 * RecyclerView with an optional maximum height read from its XML attributes, a vertical
 * CustomerLinearLayoutManager created in init, and a scrollToTop helper. onMeasure enforces the
 * height cap. scrollToTop uses the layout manager to find how far down the list is.
 */
package com.solrato.laolv.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.solrato.oiladd.laolv.R;

public class CustomerRecyclerView extends RecyclerView {
    private int maxHeight;    //最大高度 0表示不限制
    private LinearLayoutManager layoutManager;


    public CustomerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attribute index 0 of recyclerViewAttr holds the maximum height. The fallback is the
            // field's current value, 0, which means no limit.
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.recyclerViewAttr);
            int maxH = array.getDimensionPixelSize(0, maxHeight);
            maxHeight = maxH;
            array.recycle();
        }
        // Orientation 1 matches LinearLayoutManager.VERTICAL, and false keeps the normal,
        // non-reversed layout order.
        layoutManager = new CustomerLinearLayoutManager(context, 1, false);
        this.setLayoutManager(layoutManager);
    }

    /**
     * 设置最大高度
     *
     * @param MaxHeight
     */
    public void setmMaxHeight(int MaxHeight) {
        this.maxHeight = MaxHeight;
        // invalidate only redraws. The new limit applies at the next measure pass.
        this.invalidate();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int newHeight = heightSpec;
        if (maxHeight > 0) {
            // The parent's height spec is replaced by an AT_MOST cap. With maxHeight 400, content
            // 600 tall measures at 400, and content 250 tall stays at 250.
            newHeight = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, newHeight);
    }


    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    public void scrollToTop() {
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager();
        int scrollY = linearLayoutManager.findFirstVisibleItemPosition();
        // 只在父布局为SmartRefreshLayout且未处于刷新状态时回到顶部
        if (scrollY > 0 && getParent() != null && getParent() instanceof SmartRefreshLayout
                && ((SmartRefreshLayout) getParent()).getState() != RefreshState.Refreshing) {
            // Far positions jump to avoid a long animation: a first visible item of 45 jumps
            // straight to the top, while 10 scrolls smoothly.
            if (scrollY >= 30) {
                scrollToPosition(0);
            } else {
                smoothScrollToPosition(0);
            }
        }
    }
}
