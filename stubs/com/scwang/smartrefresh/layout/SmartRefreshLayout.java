// Stand-in for the unserved SmartRefreshLayout 1.x: a layout that shows its content child, turns a pull at the
// content's top/bottom edge (or autoRefresh/autoLoadMore) into refresh/load-more calls, and keeps the state until
// the app finishes it. The footer child (a RefreshFooter) is told of each state; no header or animation.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    protected int mReboundDuration = 300;
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mEnableAutoLoadMore = true;
    protected boolean mEnableOverScrollDrag = true;
    protected boolean mEnableLoadMoreWhenContentNotFull = true;
    protected boolean mEnableFooterTranslationContent = true;
    protected boolean mEnableFooterFollowWhenNoMoreData = false;
    protected boolean mFooterNoMoreData = false;
    protected boolean mHorizontal = false;
    protected int mFooterHeight;
    protected RefreshState mState = RefreshState.None;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected View mContent;
    protected RefreshFooter mFooter;

    private final int mTouchSlop;
    private float mDownPos;
    private float mDrag;
    private boolean mDragging;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(RefreshState state) {
            notifyStateChanged(state);
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFooterHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    private void findParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshFooter) {
                if (mFooter == null) {
                    mFooter = (RefreshFooter) child;
                    mFooter.onInitialized(mKernel, mFooterHeight, mFooterHeight * 2);
                }
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    /** Children take margin layout params, which the app's lists set their margins on. */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findParts();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY));
        }
        if (mFooter != null) {
            mFooter.getView().measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        boolean footerShown = mState == RefreshState.Loading
                || (mFooterNoMoreData && mEnableFooterFollowWhenNoMoreData);
        int shift = footerShown && mEnableFooterTranslationContent && mFooter != null ? mFooterHeight : 0;
        if (mContent != null) {
            mContent.layout(left, top - shift, left + mContent.getMeasuredWidth(),
                    top - shift + mContent.getMeasuredHeight());
        }
        if (mFooter != null) {
            View footer = mFooter.getView();
            int footerTop = getHeight() - getPaddingBottom() - (footerShown ? mFooterHeight : 0);
            footer.layout(left, footerTop, left + footer.getMeasuredWidth(), footerTop + mFooterHeight);
        }
    }

    private boolean contentCanScroll(int direction) {
        if (mContent == null) {
            return false;
        }
        return mHorizontal ? mContent.canScrollHorizontally(direction) : mContent.canScrollVertically(direction);
    }

    private float position(MotionEvent ev) {
        return mHorizontal ? ev.getX() : ev.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState != RefreshState.None) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownPos = position(ev);
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = position(ev) - mDownPos;
                if (delta > mTouchSlop && mEnableRefresh && !contentCanScroll(-1)) {
                    mDragging = true;
                } else if (delta < -mTouchSlop && canLoadMore() && !contentCanScroll(1)) {
                    mDragging = true;
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownPos = position(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                mDrag = position(ev) - mDownPos;
                moveSpinnerInfinitely(mDrag);
                if (mFooter != null && mDrag < 0) {
                    mFooter.onMoving(true, -mDrag / mFooterHeight, (int) -mDrag, mFooterHeight, mFooterHeight * 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                float drag = mDrag;
                mDrag = 0;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (drag > mFooterHeight && mEnableRefresh) {
                        autoRefresh();
                    } else if (-drag > mFooterHeight && canLoadMore()) {
                        notifyStateChanged(RefreshState.ReleaseToLoad);
                        if (mFooter != null) {
                            mFooter.onReleased(this, mFooterHeight, mFooterHeight * 2);
                        }
                        if (mState == RefreshState.ReleaseToLoad) {
                            notifyStateChanged(RefreshState.None);
                            autoLoadMore();
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mFooterNoMoreData;
    }

    /** Called while the content is dragged, with the drag distance in pixels. */
    protected void moveSpinnerInfinitely(float spinner) {
    }

    protected void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
        requestLayout();
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    /**
     * Unlike the library, which animates the header open first, this stub sets Refreshing and
     * calls onRefresh at once, inside this call.
     */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != RefreshState.None) {
            return false;
        }
        notifyStateChanged(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    public boolean autoLoadMore() {
        return autoLoadMore(0, mReboundDuration, 1f, false);
    }

    /**
     * This stub ignores delayed, duration and dragRate and starts loading at once, unlike the
     * library, which waits the given delay and animates the footer.
     */
    public boolean autoLoadMore(int delayed, int duration, float dragRate, boolean animationOnly) {
        if (!canLoadMore() || mState != RefreshState.None) {
            return false;
        }
        notifyStateChanged(RefreshState.Loading);
        if (mFooter != null) {
            mFooter.onStartAnimator(this, mFooterHeight, mFooterHeight * 2);
        }
        if (!animationOnly && mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            notifyStateChanged(RefreshState.RefreshFinish);
        }
        notifyStateChanged(RefreshState.None);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            if (mFooter != null) {
                mFooter.onFinish(this, true);
            }
            notifyStateChanged(RefreshState.LoadFinish);
        }
        notifyStateChanged(RefreshState.None);
        return this;
    }

    public SmartRefreshLayout finishRefreshWithNoMoreData() {
        finishRefresh();
        return setNoMoreData(true);
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        requestLayout();
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /**
     * This stub stores the flag but never reads it; the library uses it to allow dragging past the
     * content's edge.
     */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    /**
     * This stub stores the flag but never reads it, unlike the library, which uses it to decide on
     * load more when the list does not fill the view.
     */
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        mEnableFooterTranslationContent = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        mEnableFooterFollowWhenNoMoreData = enabled;
        return this;
    }

    /** Footer height in dp. */
    public SmartRefreshLayout setFooterHeight(float heightDp) {
        mFooterHeight = (int) (heightDp * getResources().getDisplayMetrics().density);
        requestLayout();
        return this;
    }
}
