/*
 * Base for paged list fragments. It builds a frame holding the refresh layout with a status view
 * above it, wires pull-to-refresh and load-more to the presenter, and asks for the first page on
 * creation. The presenter then drives the view through the IGetPageDataMvpView callbacks: a
 * refresh replaces the rows, a further page appends them, and an empty or failed first page shows
 * the status view. Subclasses supply the adapter, the presenter, the empty-state text and image,
 * and how each page of T becomes rows of V.
 */
package com.lorlanex.android.tiku.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnRefreshLoadMoreListener;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;

import java.util.List;

/**
 * A paged list page: pull to refresh, scroll to load more; the presenter's pages of T go into the
 * adapter's rows of V, and an empty or failed first page shows the status view.
 */
public abstract class BasePageDataFragment<T, V> extends AppBaseFragment implements IGetPageDataMvpView<T> {
    protected HqwxRefreshLayout mSmartRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected AbstractBaseRecycleViewAdapter<V> mAdapter;
    protected LoadingDataStatusView mStatusView;
    /**
     * Set in onCreateView from getPresenter and detached in onDestroyView.
     */
    protected IGetPageDataPresenter mPresenter;

    protected abstract AbstractBaseRecycleViewAdapter<V> getListAdapter();

    protected abstract IGetPageDataPresenter getPresenter();

    protected abstract String getEmptyDataTips();

    protected abstract int getEmptyResourceId();

    protected abstract void addDataToAdapter(List<T> list);

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mSmartRefreshLayout = new HqwxRefreshLayout(inflater.getContext());
        mStatusView = new LoadingDataStatusView(inflater.getContext());
        mStatusView.setVisibility(View.GONE);
        root.addView(mSmartRefreshLayout);
        // Added last, so the status view draws over the list when it is shown.
        root.addView(mStatusView);
        // The views and the adapter exist before the presenter is attached and the first page is
        // requested, so early callbacks find mAdapter already set.
        initViews();
        mPresenter = getPresenter();
        mPresenter.onAttach(this);
        // The first load differs from pull-to-refresh only in its first flag; the second flag is
        // true for a refresh and false for load-more.
        mPresenter.getData(true, true);
        return root;
    }

    protected void initViews() {
        mRecyclerView = mSmartRefreshLayout.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = getListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull HqwxRefreshLayout layout) {
                mPresenter.getData(false, true);
            }

            @Override
            public void onLoadMore(@NonNull HqwxRefreshLayout layout) {
                mPresenter.getData(false, false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        super.onDestroyView();
    }

    @Override
    public void onRefreshListData(List<T> list, boolean noMoreData) {
        // Hiding the status view lets a successful refresh show the list again after an empty or
        // error state.
        mStatusView.setVisibility(View.GONE);
        mAdapter.clear2();
        addDataToAdapter(list);
        mAdapter.notifyDataSetChanged();
        mSmartRefreshLayout.finishRefresh(noMoreData);
    }

    @Override
    public void onGetMoreListData(List<T> list, boolean noMoreData) {
        addDataToAdapter(list);
        mAdapter.notifyDataSetChanged();
        mSmartRefreshLayout.finishLoadMore(noMoreData);
    }

    @Override
    public void onNoData() {
        // Only the refresh is finished here, and the empty view then covers the list.
        mSmartRefreshLayout.finishRefresh();
        mStatusView.showEmptyView(getEmptyResourceId(), getEmptyDataTips());
    }

    @Override
    public void onNoMoreData() {
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onError(boolean refreshData, Throwable throwable) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // A failed load-more keeps the rows already shown; only a failed refresh swaps in the
        // error view.
        if (refreshData) {
            mStatusView.showErrorViewByThrowable(throwable);
        }
    }
}
