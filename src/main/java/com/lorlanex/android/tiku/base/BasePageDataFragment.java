package com.lorlanex.android.tiku.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnRefreshLoadMoreListener;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;

import java.util.List;

/**
 * A list page its presenter loads page by page (T the loaded items, V the adapter's): pull to load
 * it anew, scroll to the end for the next page, and a tip with a picture when there is nothing.
 */
public abstract class BasePageDataFragment<T, V> extends AppBaseFragment implements IGetPageDataMvpView<T> {
    protected HqwxRefreshLayout mSmartRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected AbstractBaseRecycleViewAdapter<V> mAdapter;
    protected IGetPageDataPresenter mPresenter;
    private TextView mEmptyView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_base_page_data, container, false);
        mSmartRefreshLayout = root.findViewById(R.id.page_data_refresh_layout);
        mEmptyView = root.findViewById(R.id.page_data_empty_view);
        mRecyclerView = mSmartRefreshLayout.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = getListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        initViews();
        mPresenter = getPresenter();
        mPresenter.onAttach(this);
        mPresenter.getData(false, true);
        return root;
    }

    @Override
    public void onDestroyView() {
        mPresenter.onDetach();
        super.onDestroyView();
    }

    protected void initViews() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(HqwxRefreshLayout refreshLayout) {
                mPresenter.getData(false, true);
            }

            @Override
            public void onLoadMore(HqwxRefreshLayout refreshLayout) {
                mPresenter.getData(false, false);
            }
        });
    }

    @Override
    public void onRefreshListData(List<T> list, boolean noMoreData) {
        mEmptyView.setVisibility(View.GONE);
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
        mAdapter.clear2();
        mAdapter.notifyDataSetChanged();
        mSmartRefreshLayout.finishRefresh();
        mEmptyView.setText(getEmptyDataTips());
        mEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, getEmptyResourceId(), 0, 0);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoMoreData() {
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onError(boolean refreshData, Throwable throwable) {
        if (refreshData) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    protected abstract AbstractBaseRecycleViewAdapter<V> getListAdapter();

    protected abstract IGetPageDataPresenter getPresenter();

    protected abstract String getEmptyDataTips();

    protected abstract int getEmptyResourceId();

    protected abstract void addDataToAdapter(List<T> list);
}
