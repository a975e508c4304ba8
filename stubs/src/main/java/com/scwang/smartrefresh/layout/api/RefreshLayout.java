/*
 * Replacement for com.scwang.smartrefresh.layout.api.RefreshLayout of SmartRefreshLayout 1.x, which
 * no registry serves: what the app calls on SmartRefreshLayout and on the layout its listeners get.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.Nullable;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /**
     * Whether pulling up (or scrolling to the end of the content) loads more.
     */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /**
     * Whether load-more also works when the content does not fill the layout.
     */
    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    /**
     * Opens the header and starts a refresh, which calls onRefresh. Returns false when a refresh
     * or load is running already.
     */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /**
     * Ends the load and stops further load-more until setNoMoreData(false).
     */
    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshState getState();

    @Nullable
    RefreshHeader getRefreshHeader();
}
