/*
 * Replacement for com.scwang.smartrefresh.layout.api.RefreshHeader of SmartRefreshLayout 1.x, which
 * no registry serves: a header view placed in SmartRefreshLayout (as its child in the layout XML)
 * and told about every pull, release, refresh and state change.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {

    /**
     * The view SmartRefreshLayout lays out above its content.
     */
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * Colours of the layout the header may take on.
     */
    void setPrimaryColors(@ColorInt int... colors);

    /**
     * Once, when the layout has measured the header.
     */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * While the header is pulled or moves back.
     *
     * @param isDragging  true while a finger drags it
     * @param percent     offset / height
     * @param offset      how far the header is pulled out
     * @param height      header height, the refresh threshold
     * @param maxDragHeight how far it can be pulled
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /**
     * Released past the threshold: the refresh starts.
     */
    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * The refresh runs from now until onFinish.
     */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * The refresh finished.
     *
     * @return milliseconds the layout waits before it closes the header
     */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /**
     * true if onHorizontalDrag is to be called while the header is pulled.
     */
    boolean isSupportHorizontalDrag();

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
