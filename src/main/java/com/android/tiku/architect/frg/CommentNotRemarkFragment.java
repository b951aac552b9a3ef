/*
 * Shows a paged list of goods comments the user has not yet reviewed, and opens the review screen
 * for a tapped item. onCreateView binds the views, creates the presenter once per fragment
 * instance and starts the first request. CommentPresenter keeps the loaded items and the paging
 * values, asks CommonDataLoader for one page, and reports the result through OnRefreshViewEvent.
 * Those callbacks update the adapter, the empty view and the pull and push indicators. Pull-down
 * goes to presenter.loadMore, which starts again from offset 0, and push-up goes to
 * presenter.refresh, which asks for the page after the items already held.
 */
package com.android.tiku.architect.frg;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.activity.CommentCommitActivity;
import com.android.tiku.architect.adapter.CommentAdapter;
import com.android.tiku.architect.common.base.ViewPagerBaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.GoodsComment;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.ui.pullrefreshlist.PullLoadMoreRecyclerView;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论界面中，未评价Fragment
 */
public class CommentNotRemarkFragment extends ViewPagerBaseFragment {

    @BindView(R.id.comment_recycler_view)
    PullLoadMoreRecyclerView mRecyclerView;

    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;

    @BindView(R.id.empty_view)
    View empty_view;

    @BindView(R.id.text_empty_tips)
    TextView text_empty_tips;

    /**
     * Built anew for each view in initViews; the refreshListener callbacks and the click handler
     * both read it.
     */
    CommentAdapter adapter;
    /**
     * Created once per fragment instance in initPresenter, so it outlives the view; initViews
     * clears its items whenever a new view is built.
     */
    CommentPresenter presenter;

    /**
     * The item last tapped, kept so onEventMainThread can remove it from the adapter once its
     * review is committed.
     */
    private GoodsComment selectedComment;

    public static CommentNotRemarkFragment newInstance() {
        return new CommentNotRemarkFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_comment_not_remark, container, false);
        ButterKnife.bind(this, rootView);
        // Order matters: initViews clears presenter.items, so the presenter must exist first, and
        // loadData needs both the presenter and the bound views.
        initPresenter();
        initViews();
        // Set to true before the first request. Every listener path sets it back to false.
        setDataReady(true);
        loadData();
        return rootView;
    }

    private void initViews() {

        // Tapping the error page hides it and repeats the initial load.
        mErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mErrorPage.show(false);
                loadData();
            }
        });

        adapter = new CommentAdapter(getContext());
        // A new view's list starts empty, so the kept presenter starts again from the first page.
        presenter.items.clear();
        adapter.setClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnPullLoadMoreListener(loadMoreListener);
        // Starts with the refresh indicator showing. Every listener callback clears it.
        mRecyclerView.setRefreshing(true);
        mRecyclerView.initLayout();
    }

    private void initPresenter() {
        // Only the first call creates a presenter and attaches refreshListener; later calls keep
        // the existing one with its state.
        if (presenter == null) {
            presenter = new CommentPresenter(getActivity());
            presenter.setRefreshListener(refreshListener);
        }
    }

    private void loadData() {
        // The fragment passes itself as the IEnvironment of the request. With no connection only a
        // toast is shown and no request is sent.
        if (NetUtils.isNetConnected(getActivity())) {
            presenter.refresh(this);
        } else {
            ToastUtils.showLong(getActivity(), getString(R.string.no_net_please_check_net_connection));
        }
    }

    public static class CommentPresenter {

        private OnRefreshViewEvent refreshListener;
        /**
         * Every comment loaded so far. Its size gives the next offset and decides between the
         * no-more-data and empty outcomes.
         */
        private List<GoodsComment> items = new ArrayList<>();
        /**
         * offset and pageSize are sent as the paging values of the request; refresh resets
         * pageSize to 20.
         */
        private int offset = 0;
        private int pageSize = 20;
        private Context context;
        public CommentPresenter(Context context) {
            this.context = context;
        }

        public void setRefreshListener(OnRefreshViewEvent l) {
            this.refreshListener = l;
        }

        /**
         * 从已加载的条数开始请求下一页
         */
        public void refresh(IEnvironment environment) {
            // Example: with 40 items held, the request asks for 20 items from offset 40. isRefresh
            // is false, so the result goes to onMoreLoaded and is appended.
            offset = items.size();
            pageSize = 20;

            loadPage(environment, items.size() == 0, false);
        }

        /**
         * 清空已加载的数据后重新请求
         */
        public void loadMore(IEnvironment environment) {
            // The list is cleared and the request starts again from the first item. pageSize
            // keeps the value from the last refresh() call.
            items.clear();
            offset = 0;
            // isRefresh is true, so returned data goes to onRefreshed, which replaces the adapter
            // contents.
            loadPage(environment, false, true);
        }

        /**
         * Sends one request with the current offset and pageSize. Results are appended to items
         * before any listener call, so items.size() already counts the new page when the listener
         * runs.
         */
        private void loadPage(IEnvironment environment, final boolean firstPage, final boolean isRefresh) {
            CommonDataLoader.getInstance().loadGoodsComments(context, environment, new IBaseLoadHandler() {
                @Override
                public void onDataBack(Object o) {
                    // The loader result is cast unchecked to a list of GoodsComment.
                    List<GoodsComment> data = (List<GoodsComment>) o;
                    if (data != null && data.size() > 0) {
                        items.addAll(data);
                        if (refreshListener != null) {
                            if (isRefresh) {
                                refreshListener.onRefreshed(data);
                            } else {
                                refreshListener.onMoreLoaded(data);
                                // A page shorter than pageSize marks the end: for example, 7 items
                                // with pageSize 20 calls onMoreLoaded and then onNoMoreData.
                                if (data.size() < pageSize) {
                                    refreshListener.onNoMoreData();
                                }
                            }
                        }

                    } else {
                        if (refreshListener != null) {
                            // No data: with 25 items held (25 >= 20) the list has reached its end;
                            // with fewer, for example 0 on the first load, the empty view is
                            // shown.
                            if (items.size() >= pageSize) {
                                refreshListener.onNoMoreData();
                            } else {
                                refreshListener.onEmpty();
                            }
                        }
                    }
                }

                @Override
                public void onDataFail(DataFailType type) {
                    // DATA_EMPTY follows the same end-or-empty rule; any other failure type goes
                    // to onError.
                    if (type == DataFailType.DATA_EMPTY) {
                        if (items.size() >= pageSize) {
                            refreshListener.onNoMoreData();
                        } else {
                            refreshListener.onEmpty();
                        }
                    } else {
                        refreshListener.onError();
                    }
                }
            }, 0, UserHelper.getUserPassport(context), offset, pageSize);

        }
    }

    /**
     * Callbacks the presenter uses to report a page result to the view; onRefreshed replaces the
     * list while onMoreLoaded appends to it.
     */
    public interface OnRefreshViewEvent {
        void onRefreshed(List<GoodsComment> items);
        void onMoreLoaded(List<GoodsComment> items);
        void onEmpty();
        void onError();
        void onNoMoreData();
    }

    /**
     * Pull-down (onRefresh) calls presenter.loadMore and push-up (onLoadMore) calls
     * presenter.refresh. With no connection, each shows a toast and stops only its own indicator.
     */
    private PullLoadMoreRecyclerView.PullLoadMoreListener loadMoreListener = new PullLoadMoreRecyclerView.PullLoadMoreListener() {
        @Override
        public void onRefresh() {
            if (NetUtils.isNetConnected(getActivity())) {
                presenter.loadMore(CommentNotRemarkFragment.this);
            } else {
                ToastUtils.showLong(getActivity(), getString(R.string.no_net_please_check_net_connection));
                mRecyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {
            if (NetUtils.isNetConnected(getActivity())) {
                presenter.refresh(CommentNotRemarkFragment.this);
            } else {
                ToastUtils.showLong(getActivity(), getString(R.string.no_net_please_check_net_connection));
                mRecyclerView.setPullLoadMoreCompleted();
            }
        }
    };

    /**
     * Each callback first calls hideLoading and setDataReady(false); where mRecyclerView is null,
     * the view updates are skipped.
     */
    private OnRefreshViewEvent refreshListener =  new OnRefreshViewEvent() {
        @Override
        public void onRefreshed(List<GoodsComment> items) {
            hideLoading();
            setDataReady(false);
            if (mRecyclerView != null) {
                // clearData runs before setData so the adapter holds only the reloaded page.
                adapter.clearData();
                adapter.setData(items);
                adapter.notifyDataSetChanged();
                mRecyclerView.setRefreshing(false);
                mRecyclerView.setPushRefreshEnable(true);
                empty_view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onMoreLoaded(List<GoodsComment> items) {
            hideLoading();
            setDataReady(false);
            if (mRecyclerView != null) {
                // Appends just the new page; earlier rows stay in place.
                adapter.addData(items);
                adapter.notifyDataSetChanged();
                mRecyclerView.setRefreshing(false);
                mRecyclerView.setPullLoadMoreCompleted();
                empty_view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onEmpty() {
            hideLoading();
            setDataReady(false);
            // Shows the empty view and stops both indicators.
            empty_view.setVisibility(View.VISIBLE);
            mRecyclerView.setRefreshing(false);
            mRecyclerView.setPullLoadMoreCompleted();
        }

        @Override
        public void onError() {
            hideLoading();
            setDataReady(false);
            if (mRecyclerView != null) {
                mRecyclerView.setRefreshing(false);
                mRecyclerView.setPullLoadMoreCompleted();
            }
            // An error also shows the empty view.
            empty_view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNoMoreData() {
            hideLoading();
            setDataReady(false);
            if (mRecyclerView != null) {
                mRecyclerView.setRefreshing(false);
                mRecyclerView.setPullLoadMoreCompleted();
                // Turns off push-up loading once the end is reached. A pull-down reload that
                // returns data turns it back on.
                mRecyclerView.setPushRefreshEnable(false);
            }
        }
    };

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Each item view's tag must hold its Integer position; a tag of any other type makes
            // this cast throw.
            int position = (int) view.getTag();
            selectedComment = adapter.getItem(position);
            //跳转评价界面
            CommentCommitActivity.start(getActivity(), selectedComment);
        }
    };


    /**
     * Receives CommonMessage events on the main thread. On ON_COMMIT_GOODS_COMMENT the item opened
     * by the last tap is removed, so a reviewed comment leaves the list without a reload; other
     * types are ignored.
     */
    public void onEventMainThread(CommonMessage message) {
        switch (message.type) {
            case ON_COMMIT_GOODS_COMMENT:
                adapter.removeData(selectedComment);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }



}
