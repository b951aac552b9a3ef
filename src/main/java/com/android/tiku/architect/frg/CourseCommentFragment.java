/*
 * Shows comments for one course group in a pull-to-refresh list inside a scrolling pager layout,
 * fetching them in pages from CommonDataLoader through the nested CommentPresenter. The group id
 * goes from newInstance through the fragment arguments into the presenter, which counts pages in
 * pageIndex, keeps the fetched items and reports results through OnRefreshViewEvent. Scrolling to
 * the end fetches the next 20 via refresh; pulling down reloads every page fetched so far via
 * loadMore. The fragment also answers the parent layout's scroll queries and hands it leftover
 * fling distance.
 */
package com.android.tiku.architect.frg;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.adapter.CourseCommentAdapter;
import com.android.tiku.architect.common.base.ScrollLayoutViewPagerFragment;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.CourseComent;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.ui.pullrefreshlist.PullLoadMoreRecyclerView;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.android.tiku.chrp.R;

import java.util.ArrayList;
import java.util.List;

public class CourseCommentFragment extends ScrollLayoutViewPagerFragment {
    @BindView(R.id.comment_recycler_view)
    PullLoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.no_data_view)
    View no_data_view;

    /**
     * Stays 0 when the arguments lack a groupId, and that 0 is then sent with every request.
     */
    int groupId;
    CourseCommentAdapter adapter;
    OnCommentCountChangeListener commentCountListener;
    CommentPresenter presenter;

    public void setOnCommentCountChangeListener(OnCommentCountChangeListener listener) {
        this.commentCountListener = listener;
    }

    public static CourseCommentFragment newInstance(int groupId) {
        CourseCommentFragment fragment = new CourseCommentFragment();
        Bundle args = new Bundle(1);
        args.putInt("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (null != extras && extras.containsKey("groupId")) {
            groupId = getArguments().getInt("groupId");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_course_comment, container, false);
        ButterKnife.bind(this, view);
        // The adapter must be attached before loadData, because the presenter's callbacks write
        // straight into it.
        adapter = new CourseCommentAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        initPresenter();
        // A new view's list starts empty, so the kept presenter starts again from the first page.
        presenter.goodsEvals.clear();
        presenter.pageIndex = 0;
        mRecyclerView.setOnPullLoadMoreListener(loadMoreListener);
        // Stays on until onRefreshData, onNoData, onLoadFailed or onNoMoreData switches it off;
        // offline, loadData starts no request, so it stays on.
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLinearLayout();
        loadData();
        return view;
    }

    private void initPresenter() {
        if (presenter == null) {
            presenter = new CommentPresenter(getActivity(), groupId);
            presenter.setListener(refreshListener);
        }
    }

    private void loadData() {
        if (NetUtils.isNetConnected(getActivity())) {
            presenter.refresh(this);
        } else {
            ToastUtils.showLong(getActivity(), getString(R.string.no_net_please_check_net_connection));
        }
    }

    /**
     * Pull-down (onRefresh) reloads all fetched pages through loadMore; reaching the end
     * (onLoadMore) fetches the next page through refresh. Offline, each shows a toast and stops
     * only its own indicator.
     */
    private PullLoadMoreRecyclerView.PullLoadMoreListener loadMoreListener = new PullLoadMoreRecyclerView.PullLoadMoreListener() {
        @Override
        public void onRefresh() {
            if (NetUtils.isNetConnected(getActivity())) {
                presenter.loadMore(CourseCommentFragment.this);
            } else {
                ToastUtils.showLong(getActivity(), getString(R.string.no_net_please_check_net_connection));
                mRecyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {
            if (NetUtils.isNetConnected(getActivity())) {
                presenter.refresh(CourseCommentFragment.this);
            } else {
                ToastUtils.showLong(getActivity(), getString(R.string.no_net_please_check_net_connection));
                mRecyclerView.setPullLoadMoreCompleted();
            }
        }
    };



    /**
     * Results of one fetch; total is the count the server sends alongside each batch.
     */
    public interface OnRefreshViewEvent {
        void onRefreshData(List<CourseComent.GoodsEvalsBean> goodsEvals,int total);

        void onLoadMoreData(List<CourseComent.GoodsEvalsBean> goodsEvals,int total);

        void onFirstLoadFailed();

        void onNoData();

        void onLoadFailed();
        void onNoMoreData();
    }

    private OnRefreshViewEvent refreshListener = new OnRefreshViewEvent() {
        @Override
        public void onRefreshData(List<CourseComent.GoodsEvalsBean> goodsEvals, int total) {
            // Only onLoadMoreData reports a count; a reload replaces the adapter content without
            // notifying commentCountListener.
            if (mRecyclerView != null) {
                adapter.clearData();
                adapter.setData(goodsEvals);
                adapter.notifyDataSetChanged();
                no_data_view.setVisibility(View.GONE);
                mRecyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMoreData(List<CourseComent.GoodsEvalsBean> goodsEvals, int total) {
            if (mRecyclerView != null) {
                adapter.addData(goodsEvals);
                adapter.notifyDataSetChanged();
                no_data_view.setVisibility(View.GONE);
                mRecyclerView.setPullLoadMoreCompleted();
            }
            if (commentCountListener != null) {
                // Passes the server's total, not the size of this page.
                commentCountListener.onCommentCountChanged(total);
            }
        }

        @Override
        public void onFirstLoadFailed() {

        }

        @Override
        public void onNoData() {
            no_data_view.setVisibility(View.VISIBLE);
            mRecyclerView.setRefreshing(false);
            mRecyclerView.setPullLoadMoreCompleted();
        }

        @Override
        public void onLoadFailed() {
            if (mRecyclerView != null) {
                mRecyclerView.setRefreshing(false);
                mRecyclerView.setPullLoadMoreCompleted();
            }
            // Existing items stay visible on failure; the no-data view appears only when the list
            // is empty.
            if (adapter.getItemCount() == 0) {
                no_data_view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onNoMoreData() {
            if (mRecyclerView != null) {
                mRecyclerView.setRefreshing(false);
                mRecyclerView.setPullLoadMoreCompleted();
                mRecyclerView.setPushRefreshEnable(false);
                // pageIndex is already 1 after the first page, so the toast appears only when a
                // later page ends the list, never when the first page is short.
                if (presenter.getPageIndex() >1){
                    ToastUtils.showShort(getActivity(),"没有更多评论了");
                }

            }
        }
    };

    @Override
    public boolean canScrollVertically(int direction) {
        // Lets the parent layout ask whether the inner list can still scroll in a direction; false
        // before the views are bound.
        return mRecyclerView != null && mRecyclerView.getRecyclerView().canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int dy, long duration) {
        if (mRecyclerView != null) {
            // Passes the parent's leftover fling distance dy on to the inner list as a smooth
            // scroll.
            mRecyclerView.getRecyclerView().smoothScrollBy(0, dy);
        }
    }

    public interface OnCommentCountChangeListener {
        void onCommentCountChanged(int count);
    }

    /**
     * pageIndex counts pages requested so far, goodsEvals holds every item fetched since the last
     * reload, and offset and pageSize are sent with the next request.
     */
    public static class CommentPresenter {
        private Context context;
        private List<CourseComent.GoodsEvalsBean> goodsEvals = new ArrayList<>();
        private int pageIndex = 0;
        private int offset = 0;
        private int pageSize = 20;


        public int getPageIndex() {
            return pageIndex;
        }

        private OnRefreshViewEvent listener;
        private int groupId;

        public CommentPresenter(Context context, int groupId) {
            this.context = context;
            this.groupId = groupId;
        }

        public void setListener(OnRefreshViewEvent listener) {
            this.listener = listener;
        }

        public void refresh(IEnvironment environment) {
            // pageIndex 0 gives offset 0 and then becomes 1; the next call gives offset 20 and
            // pageIndex 2. It is raised before the request, and a failed request rolls it back in
            // onDataFail.
            offset = pageIndex * 20;
            pageSize = 20;
            pageIndex = pageIndex + 1;
            loadComments(environment, goodsEvals.size() == 0, false);
        }

        public void loadMore(IEnvironment baseActivity) {
            // With pageIndex 2, pageSize becomes 40 and offset 0, so one request reloads both
            // pages; with pageIndex 0 it still loads one page of 20.
            int pages = Math.max(pageIndex, 1);
            pageSize = pages * 20;//重新加载的条数
            // After this reload pageIndex counts the pages reloaded, so the next refresh continues after them.
            pageIndex = pages;
            offset = 0;
            goodsEvals.clear();
            loadComments(baseActivity, false, true);
        }

        private void loadComments(IEnvironment baseActivity, final boolean firstPage,
                                  final boolean refreash) {
            CommonDataLoader.getInstance().loadCourseComments(context,
                    baseActivity, new IBaseLoadHandler() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onDataBack(Object o) {
                            // A null result calls no listener method, so the indicators are left
                            // as they are.
                            if (o != null) {
                                CourseComent coment = (CourseComent) o;
                                if (coment.goodsEvals != null && coment.goodsEvals.size() > 0) {
                                    CommentPresenter.this.goodsEvals.addAll
                                            (coment.goodsEvals);
                                    if (listener != null) {
                                        if (refreash) {
                                            listener.onRefreshData(coment.goodsEvals, coment.total);
                                        } else {
                                            listener.onLoadMoreData(coment.goodsEvals, coment.total);
                                            // A page under 20 items is taken as the last one.
                                            if (coment.goodsEvals.size() < 20) {
                                                listener.onNoMoreData();
                                            }
                                        }
                                    }
                                } else {
                                    if (listener != null) {
                                        // An empty batch after the first page means the end of the
                                        // list; an empty reload or empty first page (pageIndex 1)
                                        // shows the no-data view.
                                        if (!refreash && pageIndex >1){
                                            listener.onNoMoreData();
                                        }else {
                                            listener.onNoData();
                                        }


                                    }
                                }
                            }
                        }

                        @Override
                        public void onDataFail(DataFailType dataFailType) {
                            LogUtils.e(this, dataFailType.toString());
                            if (!refreash) {
                                // Undoes the page step from refresh: a failed request at offset 40
                                // sets pageIndex back to 2, so the next refresh asks for offset 40
                                // again.
                                pageIndex = offset / 20;
                            }
                            if (listener != null) {
                                // firstPage was true when the list was empty at refresh; such a
                                // failure reports onFirstLoadFailed and then onLoadFailed as well.
                                if (firstPage) {
                                    listener.onFirstLoadFailed();
                                }
                            }
                            if (listener != null) {
                                listener.onLoadFailed();
                            }
                        }
                    }, groupId,offset, pageSize);
        }
    }

}
