/*
 * Replacement for com.scwang.smartrefresh.layout.listener.OnRefreshListener of SmartRefreshLayout 1.x,
 * which no registry serves: told when SmartRefreshLayout starts a refresh.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /**
     * The header is open and the layout is refreshing; end it with finishRefresh.
     */
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
