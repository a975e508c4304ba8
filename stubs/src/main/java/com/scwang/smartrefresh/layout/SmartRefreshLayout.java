/*
 * Replacement for com.scwang.smartrefresh.layout.SmartRefreshLayout of SmartRefreshLayout 1.x, which
 * no registry serves. Written from the app's calls: a layout holding a header (its RefreshHeader
 * child in the layout XML) and the content (the other children). Pulling the content down past the
 * header's height, or autoRefresh, refreshes and calls onRefresh; pulling it up at its end, or
 * scrolling a RecyclerView content to its end, loads more and calls onLoadMore. finishRefresh and
 * finishLoadMore end them; the header is told of every move and state.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** A finger drag moves the content by this part of the finger's way. */
    private static final float DRAG_RATE = 0.5f;
    /** Pull-up distance (dp) past which releasing loads more. */
    private static final int LOAD_THRESHOLD_DP = 60;
    private static final int ANIMATION_DURATION = 250;

    private RefreshHeader mRefreshHeader;
    private int mHeaderHeight;
    private int mLoadThreshold;

    private RefreshState mState = RefreshState.None;
    /** How far the content is moved: down (> 0) by a pulled header, up (< 0) by a pull-up. */
    private int mSpinner;
    private ValueAnimator mSpinnerAnimator;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore;
    /** setEnableLoadMore was called: setting a load-more listener no longer turns load-more on. */
    private boolean mManualLoadMore;
    private boolean mEnableLoadMoreWhenContentNotFull;
    private boolean mNoMoreData;

    private final int mTouchSlop;
    private float mTouchX;
    private float mTouchY;
    private boolean mDragging;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final RefreshKernel mKernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadThreshold = (int) (LOAD_THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader == null && child instanceof RefreshHeader) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Scrolling to the end of the list loads more, as a pull-up would.
                        if (dy > 0 && !recyclerView.canScrollVertically(1) && canLoadMore()) {
                            startLoadMore();
                        }
                    }
                });
            }
        }
    }

    private View getHeaderView() {
        return mRefreshHeader == null ? null : mRefreshHeader.getView();
    }

    /**
     * The first child that is not the header.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != getHeaderView()) {
                return child;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        View header = getHeaderView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        if (header != null) {
            MarginLayoutParams lp = (MarginLayoutParams) header.getLayoutParams();
            int widthSpec = MeasureSpec.makeMeasureSpec(
                    width - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
            int heightSpec = lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            int headerHeight = header.getMeasuredHeight();
            if (headerHeight != mHeaderHeight) {
                mHeaderHeight = headerHeight;
                mRefreshHeader.onInitialized(mKernel, mHeaderHeight, getMaxDragHeight());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View header = getHeaderView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            // The header waits above the content, out of sight until the content moves down.
            int top = child == header
                    ? getPaddingTop() - child.getMeasuredHeight() - lp.bottomMargin
                    : getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // A refresh started before the header was measured opens it now.
        if (mState == RefreshState.Refreshing && mSpinner != mHeaderHeight
                && (mSpinnerAnimator == null || !mSpinnerAnimator.isRunning())) {
            moveSpinner(mHeaderHeight, false);
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setTranslationY(mSpinner);
            }
        }
    }

    private int getMaxDragHeight() {
        return (int) (mHeaderHeight * 2.5f);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ------------------------------------------------------------------ moving

    /**
     * Moves the header and the content by spinner and tells the header.
     */
    private void moveSpinner(int spinner, boolean isDragging) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
        if (mRefreshHeader != null && spinner >= 0) {
            float percent = mHeaderHeight == 0 ? 0 : spinner * 1f / mHeaderHeight;
            mRefreshHeader.onMoving(isDragging, percent, spinner, mHeaderHeight, getMaxDragHeight());
        }
    }

    private void animateSpinnerTo(int target) {
        if (mSpinnerAnimator != null) {
            mSpinnerAnimator.cancel();
        }
        if (mSpinner == target) {
            return;
        }
        mSpinnerAnimator = ValueAnimator.ofInt(mSpinner, target);
        mSpinnerAnimator.setDuration(ANIMATION_DURATION);
        mSpinnerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        mSpinnerAnimator.start();
    }

    private void setState(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
    }

    // ------------------------------------------------------------------ touch

    private boolean canScrollUp() {
        View content = getContentView();
        return content != null && content.canScrollVertically(-1);
    }

    private boolean canScrollDown() {
        View content = getContentView();
        return content != null && content.canScrollVertically(1);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null && mState == RefreshState.None
                && (mEnableLoadMoreWhenContentNotFull || canScrollUp() || canScrollDown());
    }

    /**
     * Starts a drag once the finger has moved past the touch slop in a direction the content can
     * not scroll to.
     */
    private boolean startDragIfPulled(MotionEvent ev) {
        float dx = ev.getX() - mTouchX;
        float dy = ev.getY() - mTouchY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx) || mState != RefreshState.None) {
            return false;
        }
        if ((dy > 0 && !canScrollUp()) || (dy < 0 && !canScrollDown() && canLoadMore())) {
            mDragging = true;
            // The drag starts from here, so the content does not jump by the slop.
            mTouchY = ev.getY();
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDragging || startDragIfPulled(ev);
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !startDragIfPulled(ev)) {
                    return true;
                }
                onDrag(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    private void onDrag(MotionEvent ev) {
        int offset = (int) ((ev.getY() - mTouchY) * DRAG_RATE);
        if (offset >= 0) {
            // The pull here is linear and stops hard at two and a half header heights, unlike the
            // library, which damps the pull more and more the further it goes past the header's
            // height.
            offset = Math.min(offset, getMaxDragHeight() > 0 ? getMaxDragHeight() : offset);
            moveSpinner(offset, true);
            if (mRefreshHeader != null && mRefreshHeader.isSupportHorizontalDrag() && getWidth() > 0) {
                mRefreshHeader.onHorizontalDrag(ev.getX() / getWidth(), (int) ev.getX(), getWidth());
            }
            setState(offset >= mHeaderHeight && offset > 0 ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            // A pull-up only moves the content and leaves an empty gap below it, because this
            // layout draws no footer of any kind, while the library shows a footer there, putting
            // in a default one when the layout names none.
            moveSpinner(Math.max(offset, -2 * mLoadThreshold), true);
            setState(-offset >= mLoadThreshold ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            animateSpinnerTo(0);
            setState(RefreshState.None);
        }
    }

    // ------------------------------------------------------------------ refresh and load more

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, getMaxDragHeight());
        }
        animateSpinnerTo(mHeaderHeight);
        setState(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, getMaxDragHeight());
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinnerTo(0);
        mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public boolean autoRefresh() {
        // A refresh can start from any state except Refreshing or Loading, including the middle of
        // a pull, and onRefresh runs at once with no delay. The library starts an auto refresh
        // only from the None state and animates the header open before it calls the listener.
        if (mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState != RefreshState.Refreshing && mState != RefreshState.RefreshReleased) {
            return this;
        }
        int delay = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(this, true);
        setState(RefreshState.RefreshFinish);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A refresh started meanwhile keeps the header open.
                if (mState == RefreshState.RefreshFinish) {
                    animateSpinnerTo(0);
                    setState(RefreshState.None);
                }
            }
        }, Math.max(delay, 0));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            animateSpinnerTo(0);
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
        return this;
    }

    /**
     * Also turns load-more on, unless setEnableLoadMore has decided it already.
     */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            // Passing a null listener here turns load-more off again, until setEnableLoadMore is
            // called. The library only ever turns load-more on at this point, and never turns it
            // off.
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        this.mManualLoadMore = true;
        this.mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        this.mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Nullable
    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSpinnerAnimator != null) {
            mSpinnerAnimator.cancel();
        }
    }
}
