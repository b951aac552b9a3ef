/*
 * Shows the user's comment replies in a pull-to-refresh list, fetched in pages from
 * CommonDataLoader through the nested CommentPresenter. The fragment builds the views and then
 * asks the presenter to fetch. The presenter keeps the accumulated items, the offset and the page
 * size, and reports each outcome through the OnRefreshViewEvent callbacks, which update the
 * adapter, the empty view and the list's indicators. Scrolling to the end calls refresh, which
 * appends the next 20 items; pulling down calls loadMore, which fetches everything loaded so far
 * again from offset zero. Clicking an item marks it read locally and on the server, posts an
 * EventBus message and opens the detail screen.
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

import com.android.tiku.architect.activity.GoodsCommentDetailActivity;
import com.lorlanex.android.tiku.activity.MyCommentActivity;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommentReplyFragment extends ViewPagerBaseFragment {
    @BindView(R.id.comment_recycler_view)
    PullLoadMoreRecyclerView mRecyclerView;

    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.text_empty_tips)
    TextView text_empty_tips;

    /**
     * Rebuilt on each onCreateView, while the presenter is created once and outlives view
     * recreation.
     */
    CommentAdapter adapter;
    CommentPresenter presenter;

    /**
     * Receives the size of each batch delivered to the list, not a server-side total.
     */
    private CourseCommentFragment.OnCommentCountChangeListener commentCountListener;

    public static CommentReplyFragment newInstance() {
        return new CommentReplyFragment();
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_comment_not_remark, container, false);
        ButterKnife.bind(this, view);
        // initPresenter must run before setupViews, because setupViews empties the presenter's
        // list; loadData then needs both the presenter and the bound adapter.
        initPresenter();
        setupViews();
        setDataReady(true);
        loadData();
        return view;
    }

    private void setupViews() {
        // Tapping the error page hides it and starts the same fetch as the first load.
        mErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mErrorPage.show(false);
                loadData();
            }
        });

        adapter = new CommentAdapter(getContext());
        // A new view's list starts empty, so the kept presenter starts again from the first page.
        presenter.comments.clear();
        adapter.setClickListener(itemClickListener);
        adapter.setViewMode(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnPullLoadMoreListener(loadMoreListener);
        // The top indicator stays on until onRefreshData, onNoData, onLoadFailed or onNoMoreData
        // switches it off.
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLinearLayout();
    }

    private void initPresenter() {
        // Guarded so a second onCreateView keeps the same presenter; setupViews empties its
        // comment list.
        if (presenter == null) {
            presenter = new CommentPresenter(getActivity());
            presenter.setListener(refreshListener);
        }
    }

    /**
     * Offline, only a toast appears and no request is made, so no callback arrives to switch off
     * the indicator set in setupViews.
     */
    private void loadData() {
        if (NetUtils.isNetConnected(getActivity())) {
            presenter.refresh(this);
        } else {
            ToastUtils.showLong(getActivity(), getString(R.string.no_net_please_check_net_connection));
        }
    }

    /**
     * Pull-down (onRefresh) reloads every loaded item through loadMore; reaching the end
     * (onLoadMore) appends the next page through refresh. Offline, each shows a toast and stops
     * only its own indicator.
     */
    private PullLoadMoreRecyclerView.PullLoadMoreListener loadMoreListener = new PullLoadMoreRecyclerView.PullLoadMoreListener() {
        @Override
        public void onRefresh() {
            if (NetUtils.isNetConnected(getActivity())) {
                presenter.loadMore(CommentReplyFragment.this);
            } else {
                ToastUtils.showLong(getActivity(), getString(R.string.no_net_please_check_net_connection));
                mRecyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {
            if (NetUtils.isNetConnected(getActivity())) {
                presenter.refresh(CommentReplyFragment.this);
            } else {
                ToastUtils.showLong(getActivity(), getString(R.string.no_net_please_check_net_connection));
                mRecyclerView.setPullLoadMoreCompleted();
            }
        }
    };

    /**
     * Outcomes of one fetch: a full reload's items, an appended page, nothing at all, a failed
     * request, or the end of the list.
     */
    public interface OnRefreshViewEvent {
        void onRefreshData(List<GoodsComment> goodsComments);

        void onLoadMoreData(List<GoodsComment> goodsComments);

        void onNoData();

        void onLoadFailed();

        void onNoMoreData();
    }

    /**
     * A committed comment makes the whole list load again from offset 0 through loadMore, keeping
     * its current length; offline the message is dropped.
     */
    public void onEventMainThread(CommonMessage msg) {
        switch (msg.type) {
            case ON_COMMIT_GOODS_COMMENT:
                if (NetUtils.isNetConnected(getActivity())) {
                    presenter.loadMore(this);
                }
                break;
        }
    }

    private OnRefreshViewEvent refreshListener = new OnRefreshViewEvent() {
        @Override
        public void onRefreshData(List<GoodsComment> goodsComments) {
            // Every callback except onLoadMoreData calls hideLoading and setDataReady(false).
            hideLoading();
            setDataReady(false);
            if (mRecyclerView != null) {
                // Replaces all adapter content, since loadMore cleared the presenter's list and
                // fetched from offset 0.
                adapter.clearData();
                adapter.setData(goodsComments);
                adapter.notifyDataSetChanged();
                mRecyclerView.setRefreshing(false);
                empty_view.setVisibility(View.GONE);
            }
            if (commentCountListener != null) {
                // After a reload this batch is the whole list, so the reported count equals the
                // number of items shown.
                commentCountListener.onCommentCountChanged(goodsComments.size());
            }
        }

        @Override
        public void onLoadMoreData(List<GoodsComment> goodsComments) {
            if (mRecyclerView != null) {
                // Appends after the items already shown; the reported count below is only this
                // page's size.
                adapter.addData(goodsComments);
                adapter.notifyDataSetChanged();
                mRecyclerView.setPullLoadMoreCompleted();
                empty_view.setVisibility(View.GONE);
            }
            if (commentCountListener != null) {
                commentCountListener.onCommentCountChanged(goodsComments.size());
            }
        }

        @Override
        public void onNoData() {
            hideLoading();
            setDataReady(false);
            // Unlike the other callbacks, this one uses mRecyclerView and empty_view without a
            // null check.
            empty_view.setVisibility(View.VISIBLE);
            mRecyclerView.setRefreshing(false);
            mRecyclerView.setPullLoadMoreCompleted();
        }

        @Override
        public void onLoadFailed() {
            hideLoading();
            setDataReady(false);
            if (mRecyclerView != null) {
                mRecyclerView.setRefreshing(false);
                mRecyclerView.setPullLoadMoreCompleted();
            }
            // Shown on any failure, even when earlier items are still in the list.
            empty_view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNoMoreData() {
            hideLoading();
            setDataReady(false);
            if (mRecyclerView != null) {
                mRecyclerView.setRefreshing(false);
                mRecyclerView.setPullLoadMoreCompleted();
                // Turns off the list's end-of-list loading gesture once the server has no further
                // items.
                mRecyclerView.setPushRefreshEnable(false);
            }
        }
    };

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is cast to Integer, so each clicked item view must carry its adapter
            // position as its tag.
            int pos = (Integer) view.getTag();
            GoodsComment comment = adapter.getItem(pos);
            // Setting isRead locally first lets the notifyDataSetChanged at the end redraw the
            // item as read without waiting for the server.
            comment.isRead = 1;
            EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_READ_GOODS_COMMENT));
            //修改阅读状态
            presenter.markAsRead(CommentReplyFragment.this, "" + comment.id, 1);
            GoodsCommentDetailActivity.start(getActivity(), comment);
            adapter.notifyDataSetChanged();
        }
    };

    public void setOnCommentCountChangeListener(CourseCommentFragment.OnCommentCountChangeListener listener) {
        this.commentCountListener = listener;
    }

    /**
     * comments holds every item fetched since the last reload; offset and pageSize are the values
     * sent with the next request.
     */
    public static class CommentPresenter {
        private Context context;
        private List<GoodsComment> comments = new ArrayList<>();
        private int offset = 0;
        private int pageSize = 20;

        private OnRefreshViewEvent listener;

        public CommentPresenter(Context context) {
            this.context = context;
        }

        public void setListener(OnRefreshViewEvent listener) {
            this.listener = listener;
        }

        public void refresh(IEnvironment environment) {
            // Continues where the held list ends: with 40 items held it asks for 20 items starting
            // at offset 40. The result reaches the view through onLoadMoreData.
            offset = comments.size();
            pageSize = 20;
            loadComments(environment, comments.size() == 0, false);
        }

        public void loadMore(IEnvironment baseActivity) {
            // Covers everything shown plus room for one more page: after two pages (offset 20, 40
            // held) pageSize is max(40, 40) = 40, the list is cleared and offset becomes 0, so one
            // request reloads all 40.
            pageSize = Math.max(offset + 20, comments.size());//重新加载的条数
            comments.clear();
            offset = comments.size();
            loadComments(baseActivity, false, true);
        }

        private void loadComments(IEnvironment baseActivity, boolean firstLoad,
                                  final boolean refreash) {
            // The literal 1 and the user passport are sent along with offset and pageSize.
            CommonDataLoader.getInstance().loadGoodsComments(context,
                    baseActivity, new IBaseLoadHandler() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onDataBack(Object o) {
                            // A null result calls no listener method, so the view's indicators are
                            // left as they are.
                            if (o != null) {
                                List<GoodsComment>
                                        comments = (List<GoodsComment>) o;
                                // New items join the held list before the listener runs, so
                                // refresh computes the next offset from the updated size. A page
                                // under 20 also marks the end of the list.
                                if (comments != null && comments.size() > 0) {
                                    CommentPresenter.this.comments.addAll
                                            (comments);
                                    if (listener != null) {
                                        if (refreash) {
                                            listener.onRefreshData(comments);
                                        } else {
                                            listener.onLoadMoreData(comments);
                                            if (comments.size() < 20) {
                                                listener.onNoMoreData();
                                            }
                                        }
                                    }
                                } else {
                                    if (listener != null) {
                                        // An empty batch means the list has run out when at least
                                        // 20 items are already held (for example a second page
                                        // with nothing in it); otherwise the empty view is shown.
                                        if (CommentPresenter.this.comments.size() >= 20) {
                                            listener.onNoMoreData();
                                        } else {
                                            listener.onNoData();
                                        }


                                    }

                                }
                            }
                        }

                        @Override
                        public void onDataFail(DataFailType dataFailType) {
                            // Here comments is the presenter's field, so DATA_EMPTY uses the same
                            // 20-item rule as an empty batch; every other failure type goes to
                            // onLoadFailed.
                            if (dataFailType == DataFailType.DATA_EMPTY) {
                                if (comments.size() >= 20) {
                                    listener.onNoMoreData();
                                } else {
                                    listener.onNoData();
                                }
                            } else {
                                listener.onLoadFailed();
                            }
                        }
                    }, 1, UserHelper.getUserPassport(context), offset, pageSize);
        }

        /**
         * Both callbacks are empty, so the server's answer, success or failure, changes nothing on
         * screen.
         */
        public void markAsRead(IEnvironment baseActivity, String id, final int isRead) {
            CommonDataLoader.getInstance().changeCommentReadState(context,
                    baseActivity, new IBaseLoadHandler() {
                        @Override
                        public void onDataBack(Object o) {
                        }

                        @Override
                        public void onDataFail(DataFailType dataFailType) {
                        }
                    }, id, isRead, UserHelper.getUserPassport(context));
        }
    }

}
