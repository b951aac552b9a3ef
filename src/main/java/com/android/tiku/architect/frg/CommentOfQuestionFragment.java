/*
 * Shows a paged list of QuestionComment items loaded through QuestionDataLoader, built in the same
 * way as the not-remarked list: a presenter kept for the life of the fragment, a set of
 * OnRefreshViewEvent callbacks that update the views, and pull and push listeners. Pull-down calls
 * presenter.loadMore, which reloads every item already shown in a single request, and push-up
 * calls presenter.refresh, which fetches the next page. Tapping an item marks it read, posts
 * ON_READ_QUESTION_COMMENT on EventBus and opens QuestionReadingActivity for the first topic's
 * question.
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

import com.lorlanex.android.tiku.activity.MyCommentActivity;
import com.android.tiku.architect.activity.QuestionReadingActivity;
import com.android.tiku.architect.adapter.CommentOfQuestionAdapter;
import com.android.tiku.architect.common.base.ViewPagerBaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.QuestionComment;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.ui.pullrefreshlist.PullLoadMoreRecyclerView;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 答疑评论
 */
public class CommentOfQuestionFragment extends ViewPagerBaseFragment {

    @BindView(R.id.comment_recycler_view)
    PullLoadMoreRecyclerView mRecyclerView;

    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;

    @BindView(R.id.empty_view)
    View empty_view;

    @BindView(R.id.text_empty_tips)
    TextView text_empty_tips;


    /**
     * Built anew for each view in initViews; the callbacks and the click handler use it.
     */
    CommentOfQuestionAdapter adapter;
    /**
     * Created once per fragment instance, so it survives view rebuilds; initViews clears its items
     * for each new view.
     */
    CommentPresenter presenter;

    private CourseCommentFragment.OnCommentCountChangeListener commentCountListener;

    public static CommentOfQuestionFragment newInstance() {
        return new CommentOfQuestionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_comment_not_remark, container, false);
        ButterKnife.bind(this, rootView);
        // initPresenter must run before initViews, which clears presenter.items, and loadData
        // needs both.
        initPresenter();
        initViews();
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

        adapter = new CommentOfQuestionAdapter(getContext());
        // A new view's list starts empty, so the kept presenter starts again from the first page.
        presenter.items.clear();
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnPullLoadMoreListener(loadMoreListener);
        mRecyclerView.setRefreshing(true);
        mRecyclerView.initLayout();
    }

    private void initPresenter() {
        // Only the first call creates the presenter and attaches refreshListener.
        if (presenter == null) {
            presenter = new CommentPresenter(getActivity());
            presenter.setRefreshListener(refreshListener);
        }
    }

    private void loadData() {
        // With no connection, a toast is shown, the indicator is cleared and no request is sent.
        if (NetUtils.isNetConnected(getActivity())) {
            presenter.refresh(this);
        } else {
            ToastUtils.showLong(getActivity(), getString(R.string.no_net_please_check_net_connection));
            mRecyclerView.setRefreshing(false);
            setDataReady(false);
        }
    }

    public static class CommentPresenter {

        private OnRefreshViewEvent refreshListener;
        /**
         * Every comment loaded so far; its size sets the next offset.
         */
        private List<QuestionComment> items = new ArrayList<>();
        private int offset = 0;
        /**
         * Normally 20. loadMore enlarges it to cover every item already shown, and the next
         * refresh sets it back to 20.
         */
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
            // Example: with 20 items held, the request asks for 20 from offset 20, and the result
            // goes to onMoreLoaded.
            offset = items.size();
            pageSize = 20;
            loadPage(environment, items.size() == 0, false);
        }

        /**
         * 清空后从0开始，重新请求已加载的全部条数
         */
        public void loadMore(IEnvironment environment) {
            // Example: after a refresh at offset 20 leaves 40 items, pageSize = max(20 + 20, 40) =
            // 40, so one request from offset 0 reloads them all. With 33 items held, pageSize is
            // still max(40, 33) = 40.
            pageSize = Math.max(offset + 20, items.size());
            items.clear();
            // items was just cleared, so this sets offset to 0.
            offset = items.size();
            // isRefresh is true, so the result goes to onRefreshed and replaces the adapter
            // contents.
            loadPage(environment, false, true);
        }

        /**
         * Sends one request with the current offset and pageSize. Results are appended to items
         * before the listener is called.
         */
        private void loadPage(IEnvironment environment, final boolean firstPage, final boolean isRefresh) {
            QuestionDataLoader.getInstance().loadQuestionComments(context, environment, new IBaseLoadHandler() {

                @Override
                public void onDataBack(Object o) {
                    // A null result returns here, before any listener call.
                    if (o == null) return;
                    List<QuestionComment> data = (List<QuestionComment>) o;
                    if (data != null && data.size() > 0) {
                        items.addAll(data);
                        if (refreshListener != null) {
                            if (isRefresh) {
                                refreshListener.onRefreshed(data);
                            } else {
                                refreshListener.onMoreLoaded(data);
                                // The short-page check uses a fixed 20, not pageSize: for example,
                                // a 12-item page calls onMoreLoaded and then onNoMoreData.
                                if (data.size() < 20) {
                                    refreshListener.onNoMoreData();
                                }
                            }
                        }

                    } else {
                        if (refreshListener != null) {
                            // No data: with 20 or more items held the list has reached its end;
                            // with fewer, the empty view is shown.
                            if (items.size() >= 20) {
                                refreshListener.onNoMoreData();
                            } else {
                                refreshListener.onEmpty();
                            }
                        }
                    }
                }

                @Override
                public void onDataFail(DataFailType type) {
                    // DATA_EMPTY follows the same end-or-empty rule; any other failure type calls
                    // onError.
                    if (type == DataFailType.DATA_EMPTY) {
                        if (items.size() >= 20) {
                            refreshListener.onNoMoreData();
                        } else {
                            refreshListener.onEmpty();
                        }
                    } else {
                        refreshListener.onError();
                    }
                }

            }, -1L, 2, offset, pageSize, 1);

        }
    }

    /**
     * Callbacks through which the presenter reports a page result: onRefreshed replaces the list,
     * onMoreLoaded appends to it.
     */
    public interface OnRefreshViewEvent {
        void onRefreshed(List<QuestionComment> items);
        void onMoreLoaded(List<QuestionComment> items);
        void onEmpty();
        void onError();
        void onNoMoreData();
    }

    /**
     * Pull-down calls presenter.loadMore and push-up calls presenter.refresh. With no connection,
     * each shows a toast and stops only its own indicator.
     */
    private PullLoadMoreRecyclerView.PullLoadMoreListener loadMoreListener = new PullLoadMoreRecyclerView.PullLoadMoreListener() {
        @Override
        public void onRefresh() {
            if (NetUtils.isNetConnected(getActivity())) {
                presenter.loadMore(CommentOfQuestionFragment.this);
            } else {
                ToastUtils.showLong(getActivity(), getString(R.string.no_net_please_check_net_connection));
                mRecyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {
            if (NetUtils.isNetConnected(getActivity())) {
                presenter.refresh(CommentOfQuestionFragment.this);
            } else {
                ToastUtils.showLong(getActivity(), getString(R.string.no_net_please_check_net_connection));
                mRecyclerView.setPullLoadMoreCompleted();
            }
        }
    };

    private OnRefreshViewEvent refreshListener =  new OnRefreshViewEvent() {
        @Override
        public void onRefreshed(List<QuestionComment> items) {
            setDataReady(false);
            if (mRecyclerView != null) {
                empty_view.setVisibility(View.GONE);
                // clearData runs before setData so only the reloaded items remain.
                adapter.clearData();
                adapter.setData(items);
                adapter.notifyDataSetChanged();
                mRecyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onMoreLoaded(List<QuestionComment> items) {
            if (mRecyclerView != null) {
                // Appends the new page to the rows already shown.
                adapter.addData(items);
                adapter.notifyDataSetChanged();
                mRecyclerView.setPullLoadMoreCompleted();
            }
        }

        @Override
        public void onEmpty() {
            setDataReady(false);
            // Shows the empty view and stops both indicators.
            empty_view.setVisibility(View.VISIBLE);
            mRecyclerView.setRefreshing(false);
            mRecyclerView.setPullLoadMoreCompleted();
        }

        @Override
        public void onError() {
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
            setDataReady(false);
            if (mRecyclerView != null) {
                mRecyclerView.setRefreshing(false);
                mRecyclerView.setPullLoadMoreCompleted();
                // Turns off push-up loading once the end of the list is reached.
                mRecyclerView.setPushRefreshEnable(false);
            }
        }
    };

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The item view's tag must hold its Integer position, or this cast throws.
            int position = (int) view.getTag();
            QuestionComment comment = adapter.getItem(position);
            // Marks the comment read locally, announces it on the default EventBus, and redraws
            // the list so the change shows.
            comment.is_read = 1;
            EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_READ_QUESTION_COMMENT));
            adapter.notifyDataSetChanged();
            // Opens the reading screen only when the comment has at least one topic, and passes
            // only the first topic's q_id; otherwise the tap just marks the comment read.
            if (comment.obj_info != null && comment.obj_info.topic_list != null && comment.obj_info.topic_list.size() > 0) {
                long[] qs = new long[] {comment.obj_info.topic_list.get(0).q_id};
                QuestionReadingActivity.start(getActivity(), qs);
            }
        }
    };

    public void setCommentCountListener(CourseCommentFragment.OnCommentCountChangeListener commentCountListener) {
        this.commentCountListener = commentCountListener;
    }
}
