/*
 * Replacement for com.scwang.smartrefresh.layout.constant.RefreshState of SmartRefreshLayout 1.x,
 * which no registry serves: the states SmartRefreshLayout goes through.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /** Idle, header closed. */
    None,
    /** Pulled down, not yet far enough to refresh on release. */
    PullDownToRefresh,
    /** Pulled up at the end of the content, not yet far enough to load on release. */
    PullUpToLoad,
    /** Pulled down far enough: releasing refreshes. */
    ReleaseToRefresh,
    /** Pulled up far enough: releasing loads more. */
    ReleaseToLoad,
    /** Released past the threshold, the refresh is starting. */
    RefreshReleased,
    /** Refreshing, until finishRefresh. */
    Refreshing,
    /** Loading more, until finishLoadMore. */
    Loading,
    /** The refresh finished, the header is about to close. */
    RefreshFinish
}
