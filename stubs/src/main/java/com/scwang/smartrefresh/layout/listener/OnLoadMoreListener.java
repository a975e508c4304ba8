/*
 * Replacement for com.scwang.smartrefresh.layout.listener.OnLoadMoreListener of SmartRefreshLayout
 * 1.x, which no registry serves: told when SmartRefreshLayout starts loading more.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /**
     * The content was pulled or scrolled past its end and the layout is loading; end it with
     * finishLoadMore or finishLoadMoreWithNoMoreData.
     */
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
