/*
 * Wraps a vertical RecyclerView, a SmartRefreshLayout and a bottom "no more data" view, all
 * inflated from one layout. It turns the library's refresh and load-more callbacks into this
 * package's listener types after a network check. Callers end a refresh or a load through the
 * handle* delegate methods or the finish* methods. On the no-more-data path, a list with exactly
 * one item decides at once whether to show the custom bottom view; any other list defers to
 * UIHandler, which compares content height with visible height. After such a finish, an adapter
 * observer repeats that measurement 300 ms after each data change.
 */
package com.lorlanex.android.platform.widgets.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widget.R;
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnLoadMoreListener;
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnRefreshListener;
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.ref.WeakReference;

/**
 * The RecyclerView gets a LinearLayoutManager here, so callers only need to set an adapter through
 * getRecyclerView.
 */
public class HqwxRefreshLayout extends FrameLayout implements IRefreshLayoutHandleDelegate{
    private RecyclerView mRecyclerView;
    private CustomSmartRefreshLayout mSmartRefreshLayout;

    protected DefaultRefreshFooter mRefreshFooterView;

    protected OnRefreshListener mRefreshListener;

    protected OnLoadMoreListener mLoadMoreListener;

    protected ViewGroup mLayoutBottomNoMore;

    /**
     * Read from the hrlEnableFooterFollowWhenNoMoreData attribute, default true, and passed to the
     * inner layout once in the constructor.
     */
    private boolean mEnableFooterFollowWhenNoMoreData;

    /**
     * Footer height in pixels. computeRecyclerHeight adds it to the list's scroll range, and when
     * it is at least the default dimension it is also given to the inner layout.
     */
    private int mFooterHeight;

    /**
     * The adapter that mAdapterDataObserver is currently registered on; compared with the
     * RecyclerView's adapter so the same adapter is not registered twice.
     */
    RecyclerView.Adapter mCurrentAdapterDataObserverAdapter;
    RecyclerView.AdapterDataObserver mAdapterDataObserver;

    /**
     * The handler holds only a weak reference back, so pending delayed messages do not keep a
     * strong reference to this layout.
     */
    UIHandler mUIHandler = new UIHandler(this);

    public HqwxRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public HqwxRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so all setup happens in this one.
     */
    public HqwxRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating into this view makes the recycler, footer, inner layout and bottom view
        // children of it, which the findViewById calls below rely on; the casts expect those exact
        // types in the layout.
        LayoutInflater.from(context).inflate(R.layout.platform_widget_refresh_loadmore_recyclerview, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HqwxRefreshLayout);
        mEnableFooterFollowWhenNoMoreData = typedArray.getBoolean(
                R.styleable.HqwxRefreshLayout_hrlEnableFooterFollowWhenNoMoreData, true);
        boolean enableLoadMore = typedArray.getBoolean(R.styleable.HqwxRefreshLayout_hrlEnableLoadMore, false);
        int default_value = getResources().getDimensionPixelOffset(R.dimen.platform_footer_height);
        mFooterHeight = typedArray.getDimensionPixelOffset(R.styleable.HqwxRefreshLayout_hrlFooterHeight, default_value);
        int leftMargin = typedArray.getDimensionPixelOffset(R.styleable.HqwxRefreshLayout_hrl_recyclerview_layout_marginLeft, 0);
        int rightMargin = typedArray.getDimensionPixelOffset(R.styleable.HqwxRefreshLayout_hrl_recyclerview_layout_marginRight, 0);
        typedArray.recycle();

        mRecyclerView = findViewById(R.id.recycler_view);
        mRefreshFooterView = (DefaultRefreshFooter) findViewById(R.id.refresh_footer);
        mSmartRefreshLayout = (CustomSmartRefreshLayout) findViewById(R.id.inner_smart_refresh_layout);
        mLayoutBottomNoMore = (ViewGroup) findViewById(R.id.layout_bottom_no_more);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The margin attributes are applied only when the inflated params support margins;
        // otherwise they are dropped.
        if (mRecyclerView.getLayoutParams() != null &&
                mRecyclerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = rightMargin;
        }

        setEnableFooterFollowWhenNoMoreData(mEnableFooterFollowWhenNoMoreData);

        mSmartRefreshLayout.setEnableOverScrollDrag(true);
        // Load more may trigger even when the items do not fill the visible area.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        // The footer starts without pushing the content; computeRecyclerHeight later switches this
        // based on list height.
        mSmartRefreshLayout.setEnableFooterTranslationContent(false);
        mSmartRefreshLayout.setEnableLoadMore(enableLoadMore);

        // Only heights at or above the default are passed on, converted back to dp for
        // setFooterHeight; a smaller attribute value keeps the inner layout's own footer height.
        if (mFooterHeight >= default_value) {
            mSmartRefreshLayout.setFooterHeight(DisplayUtils.px2dp(mFooterHeight));
        }

        initListener();
    }

    public void setFooterViewFinishDuration(int duration) {
        if (mRefreshFooterView != null) {
            mRefreshFooterView.setFinishDuration(duration);
        }
    }

    private void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Without a network the library's refresh ends at once with a toast, and the
                // caller's listener is not called.
                if (!NetworkUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                    ToastUtil.showMessage(getContext().getApplicationContext(), "当前网络不可用");
                    refreshlayout.finishRefresh();
                    return;
                }

                // A new refresh hides any bottom no-more view left from the previous list before
                // new data arrives.
                mLayoutBottomNoMore.setVisibility(View.GONE);
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(HqwxRefreshLayout.this);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Same network guard as refresh: loading ends immediately and mLoadMoreListener is
                // skipped.
                if (!NetworkUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                    ToastUtil.showMessage(getContext().getApplicationContext(), "当前网络不可用");
                    refreshlayout.finishLoadMore();
                    return;
                }

                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(HqwxRefreshLayout.this);
                }
            }
        });
    }

    public void setEnableFooterFollowWhenNoMoreData(boolean enable) {
        mSmartRefreshLayout.setEnableFooterFollowWhenNoMoreData(enable);
    }

    public HqwxRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        // One object serves as both listeners, replacing any set separately before.
        this.mLoadMoreListener = listener; this.mRefreshListener = listener;
        return this;
    }

    public HqwxRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
        return this;
    }

    public HqwxRefreshLayout setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
        return this;
    }

    @Override
    public void handleErrorData(boolean success) {
        finishRefresh();
        finishLoadMore();
    }

    @Override
    public void handleNoData() {
        finishRefresh();
        setNoMoreData(true);
        setEnableLoadMore(false);
    }

    @Override
    public void handleNoMoreData() {
        finishLoadMore(true);
    }

    @Override
    public void handleFinishRefreshData(boolean noMoreData) {
        finishRefresh(noMoreData);
    }

    @Override
    public void handleFinishLoadMoreData(boolean noMoreData) {
        finishLoadMore(noMoreData);
    }

    public void finishLoadMore() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * With noMoreData true, the library's no-more state is not set directly;
     * handleAddBottomNoMoreLayout decides between the custom bottom view and that state.
     */
    public void finishLoadMore(boolean noMoreData) {
        if (mSmartRefreshLayout != null) {
            if (noMoreData) {
                finishLoadMoreWithNoMoreData();
            } else {
                finishLoadMore();
            }
        }
    }

    public void finishLoadMoreWithNoMoreData() {
        handleAddBottomNoMoreLayout(false);
    }

    public void finishRefresh() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Refresh counterpart of finishLoadMore(boolean), routed through the same bottom-view decision
     * with isRefresh true.
     */
    public void finishRefresh(boolean noMoreData) {
        if (mSmartRefreshLayout != null) {
            if (noMoreData) {
                finishRefreshWithNoMoreData();
            } else {
                finishRefresh();
            }
        }
    }

    public void finishRefreshWithNoMoreData() {
        handleAddBottomNoMoreLayout(true);
    }

    /**
     * Keeps one observer attached to whichever adapter the RecyclerView holds now; returns early
     * when there is no adapter or the observer is already on this one.
     */
    private void registerAdapterDataObserver() {
        if (mRecyclerView == null
                || mRecyclerView.getAdapter() == null) {
            return;
        }

        RecyclerView.Adapter currentAdapter = mRecyclerView.getAdapter();
        if (currentAdapter == mCurrentAdapterDataObserverAdapter) {
            return;
        }

        try {
            // The first call creates the observer. Later calls with a different adapter detach it
            // from the old adapter before attaching it to the new one.
            if (mAdapterDataObserver == null || mCurrentAdapterDataObserverAdapter == null) {
                mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {

                    @Override
                    public void onChanged() {
                        super.onChanged();
                            // Each data change posts a delayed bottom-view check, so the scroll
                            // range is measured 300 ms after the change rather than during it.
                            Message msg = Message.obtain();
                            msg.what = UIHandler.MSG_SHOW_BOTTOM_LAYOUT;
                            mUIHandler.sendMessageDelayed(msg, 300);
                    }
                };
            } else {
                //唯一的adapter监听器，先移除上一次的监听器
                mCurrentAdapterDataObserverAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
            }

            mCurrentAdapterDataObserverAdapter = mRecyclerView.getAdapter();
            mCurrentAdapterDataObserverAdapter.registerAdapterDataObserver(mAdapterDataObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses how the no-more-data finish decides whether to show the custom bottom view, then
     * ends the refresh or load accordingly.
     */
    private void handleAddBottomNoMoreLayout(final boolean isRefresh) {
        if (mRecyclerView == null) {
            return;
        }

        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // Exactly one item: the decision is made now from its view type, without measuring
        // heights.
        if (adapter != null && adapter.getItemCount() > 0
                && adapter.getItemCount() < 2) {
            boolean isShowBottomLayout = true;
            if (adapter.getItemCount() == 1) {
                // A single item of view type 9999 hides the custom bottom view, and the library's
                // no-more state is used instead; any other type shows it.
                isShowBottomLayout = (adapter.getItemViewType(0) != 9999);
            }

            if (isRefresh) {
                finishRefreshWithNoMoreDataInner(isShowBottomLayout);
            } else {
                finishLoadMoreWithNoMoreDataInner(isShowBottomLayout);
            }
        } else {
            // No adapter, an empty list or two or more items: the decision is left to UIHandler,
            // which measures heights when the message runs.
            Message msg = Message.obtain();
            if (isRefresh) {
                msg.what = UIHandler.MSG_FINISH_REFRESH_NO_MORE;
            } else {
                msg.what = UIHandler.MSG_FINISH_LOAD_MORE_NO_MORE;
            }

            // Sent without delay but still queued, so it runs later on the looper the handler was
            // created on, not inside this call.
            mUIHandler.sendMessage(msg);
        }
    }

    /**
     * Showing the bottom view ends refresh normally; hiding it ends refresh through
     * finishRefreshWithNoMoreData instead. In
     * both cases the adapter is watched so later data changes can update the bottom view.
     */
    private void finishRefreshWithNoMoreDataInner(boolean isShowBottomLayout) {
        if (isShowBottomLayout) {
            mLayoutBottomNoMore.setVisibility(View.VISIBLE);

            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh();
            }
        } else {
            mLayoutBottomNoMore.setVisibility(View.GONE);
            mSmartRefreshLayout.finishRefreshWithNoMoreData();
        }

        registerAdapterDataObserver();
    }

    /**
     * Load-more counterpart of finishRefreshWithNoMoreDataInner: a shown bottom view ends loading
     * normally, and a hidden one ends it with the library's no-more-data state; the adapter is
     * then watched.
     */
    private void finishLoadMoreWithNoMoreDataInner(boolean isShowBottomLayout) {
        if (isShowBottomLayout) {
            mLayoutBottomNoMore.setVisibility(View.VISIBLE);

            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishLoadMore();
            }
        } else {
            mLayoutBottomNoMore.setVisibility(View.GONE);
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }

        registerAdapterDataObserver();
    }

    /**
     * Returns true only when the list content plus footer height is shorter than the visible
     * height of the inner layout, in which case the bottom view is shown and
     * setEnableFooterTranslationContent(false) is applied; a taller list applies
     * setEnableFooterTranslationContent(true) and returns false.
     */
    private boolean computeRecyclerHeight() {
        try {
            Rect rect = new Rect();
            mSmartRefreshLayout.getGlobalVisibleRect(rect);
            // Visible height of the inner layout on screen; a rect from 200 to 1400 gives 1200.
            int height = rect.bottom - rect.top;

            // Full content height plus footer. A 900 px range with a 150 px footer gives 1050 <
            // 1200, so the bottom view is shown; a 1100 px range gives 1250 >= 1200, so it is not.
            int computeHeight = mRecyclerView.computeVerticalScrollRange() + mFooterHeight;
            if (computeHeight >= height) {
                mSmartRefreshLayout.setEnableFooterTranslationContent(true);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            mSmartRefreshLayout.setEnableFooterTranslationContent(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void showBottomNoMoreLayout(boolean isShowBottomLayout) {
        // Null check here because this also runs from delayed handler messages and from
        // CustomSmartRefreshLayout.
        if (mLayoutBottomNoMore == null) {
            return;
        }

        if (isShowBottomLayout) {
            mLayoutBottomNoMore.setVisibility(View.VISIBLE);
        } else {
            mLayoutBottomNoMore.setVisibility(View.GONE);
        }
    }

    /**
     * Called by CustomSmartRefreshLayout once its infinite spinner offset passes 300.
     */
    public void hideBottomNoMoreLayout() {
        showBottomNoMoreLayout(false);
    }

    /**
     * Sets the library flag only; the custom bottom view is not touched.
     */
    public void setNoMoreData(boolean noMoreData) {
        mSmartRefreshLayout.setNoMoreData(noMoreData);
    }


    public HqwxRefreshLayout setEnableLoadMore(boolean enable) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableLoadMore(enable);
        }

        return this;
    }


    /**
     * Sets both setEnableRefresh and setEnableOverScrollDrag from the same flag; the constructor
     * only sets setEnableOverScrollDrag.
     */
    public HqwxRefreshLayout setEnableRefresh(boolean enable) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableRefresh(enable);
            mSmartRefreshLayout.setEnableOverScrollDrag(enable);
        }

        return this;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Exposes the inner layout for settings this wrapper does not forward.
     */
    public CustomSmartRefreshLayout getmSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }



    interface AddBottomListener {
        void onBottomLayoutChanged(boolean isShowBottomLayout);
    }

    /**
     * Runs the deferred bottom-view decisions. Each message first measures the list through
     * computeRecyclerHeight, then applies the result according to its what code.
     */
    private static class UIHandler extends Handler {

        private static final int MSG_FINISH_REFRESH_NO_MORE = 1;
        private static final int MSG_FINISH_LOAD_MORE_NO_MORE = 2;
        private static final int MSG_SHOW_BOTTOM_LAYOUT = 3;

        private WeakReference<HqwxRefreshLayout> layoutRef;

        public UIHandler(HqwxRefreshLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            HqwxRefreshLayout layout = layoutRef.get();
            // The layout has already been collected, so the message is dropped.
            if (layout == null) {
                return;
            }

            // Measured when the message runs, not when it was sent, so it reflects the layout at
            // that time.
            boolean isShowBottomLayout = layout.computeRecyclerHeight();

            switch (msg.what) {
                case MSG_FINISH_REFRESH_NO_MORE:
                    layout.finishRefreshWithNoMoreDataInner(isShowBottomLayout);
                    break;

                case MSG_FINISH_LOAD_MORE_NO_MORE:
                    layout.finishLoadMoreWithNoMoreDataInner(isShowBottomLayout);
                    break;

                case MSG_SHOW_BOTTOM_LAYOUT:
                    layout.showBottomNoMoreLayout(isShowBottomLayout);
                    break;

                // Unknown codes go to the base Handler; the measurement above has still run for
                // them.
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
