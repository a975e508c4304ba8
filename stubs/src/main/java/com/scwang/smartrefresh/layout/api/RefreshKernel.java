/*
 * Replacement for com.scwang.smartrefresh.layout.api.RefreshKernel of SmartRefreshLayout 1.x, which
 * no registry serves: the handle SmartRefreshLayout gives its header in onInitialized.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

public interface RefreshKernel {
    /**
     * The layout the header belongs to.
     */
    @NonNull
    RefreshLayout getRefreshLayout();
}
