/*
 * Shows one exam category's channel page as a single RecyclerView list, filled from an
 * ExamChannelPresenter that this fragment attaches to itself. Pull-to-refresh asks the presenter
 * for the whole page, and load-more asks for the next page, both for categoryId. The presenter
 * answers through the view callbacks. onGetExamChannelDataSuccess clears and rebuilds every row in
 * a fixed order: header banner, list banner, live section, course groups, then extra courses. Live
 * rows after the first are held in expandableItems until the expand/collapse row shows them.
 * EventBus LogicMessage events update live subscription state, and a LiveVideoOperator, made only
 * when a live is playing, starts and stops video on scroll, resume and pause.
 */
package com.zaltenex.newclass.mall.examchannel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.CourseGroup;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.velrono.data.server.study.entity.NewBannerBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.base.MallBaseFragment;
import com.zaltenex.newclass.mall.examchannel.factory.model.ExamChannelDataModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelCourseModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelHeaderBannerModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelItemTitleModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelListBannerModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveImageModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveVideoModel;
import com.zaltenex.newclass.mall.examchannel.presenter.ExamChannelContract;
import com.zaltenex.newclass.mall.examchannel.presenter.ExamChannelPresenter;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.lorlanex.android.goodscardview.GoodsCardViewDelegate;
import com.zaltenex.newclass.mall.liveinfo.GoodsLiveEventDelegate;
import com.zaltenex.newclass.mall.liveinfo.LiveAuditoriumGroupListActivity;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.viewholder.CommonExpandCollapseListener;
import com.lorlanex.android.platform.viewholder.model.ItemExpandCollapseModel;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ExamChannelFragment extends MallBaseFragment implements ExamChannelContract.IExamChannelMvpView{

    /**
     * Stays 0 until setCategoryId is called. It is passed to every presenter request and compared
     * with the secondCategoryId of incoming subscription events.
     */
    private int categoryId;

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LoadingDataStatusView statusView;
    ExamChannelContract.IExamChannelPresenter presenter;
    ExamChannelAdapter adapter;
    /**
     * Null until a successful load contains a playing live. Every use outside the scroll listener
     * is null-checked, and the scroll listener is only added right after this is created.
     */
    LiveVideoOperator liveVideoOperator;
    /**
     * Built in onCreateView. Its live event listener is handed to every live row model.
     */
    protected GoodsLiveEventDelegate liveEventDelegate;

    /**
     * Live row models from index 1 onward. They stay out of the adapter until expanded, are
     * cleared on each successful load, and are read by expandCollapseListener.
     */
    List<Visitable> expandableItems = new ArrayList<>();

    /**
     * Needs the views from onCreateView to be found first. When offline, both callbacks show a
     * toast and end the refresh or load-more animation themselves so it does not keep spinning,
     * and they send no request.
     */
    private void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtil.showMessage(getContext(), "当前网络不可用");
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The page that comes back arrives in onGetMoreCourseListData, or in onNoMoreData
                // when nothing is left.
                presenter.getNextPageFAQList(categoryId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtil.showMessage(getContext(), "当前网络不可用");
                    refreshLayout.finishRefresh();
                    return;
                }
                presenter.getExamChannelData(categoryId);
            }
        });

        // Tapping the error or empty view hides it and calls autoRefresh, which runs onRefresh
        // above, network check included.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.hide();
                refreshLayout.autoRefresh();
            }
        });
    }


    /**
     * Forwards every scroll event and scroll state change to liveVideoOperator. It is only called
     * right after that operator is created, so it is non-null here.
     */
    protected void addScrollListener() {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    liveVideoOperator.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    liveVideoOperator.onScrollStateChanged(recyclerView, newState);
                }
            });
        }
    }

    /**
     * autoRefresh goes through the same onRefresh path as a manual pull.
     */
    public void refresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void hideLoading() {
        statusView.hide();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.mall_fragment_exam_channel, null);
        refreshLayout = contentView.findViewById(R.id.smart_refresh_layout);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        statusView = contentView.findViewById(R.id.status_view);
        // The listeners reference presenter before it is assigned on the next lines. This works
        // because nothing fires until the refresh started at the end of this method.
        initListeners();

        // Attached here and detached in onDestroy. It reports results back through the
        // IExamChannelMvpView methods below.
        presenter = new ExamChannelPresenter();
        presenter.onAttach(this);
        adapter = new ExamChannelAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // 订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 订阅直播
        liveEventDelegate = new GoodsLiveEventDelegate(getActivity(), compositeSubscription, refreshLayout, 2);

        // Shows the loading view, then starts the first data request through onRefresh.
        statusView.showLoadingProgress();
        refreshLayout.autoRefresh();

        return contentView;
    }

    /**
     * Called when a rebuild yields no rows at all. It ends the refresh, turns load-more off and
     * shows the empty view, which retries when tapped.
     */
    public void onDataEmpty() {
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNoMoreData(true);
        statusView.showEmptyView("暂无任何课程信息~");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDetach();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(Throwable throwable) {
        // Logs the failure and shows the error view. Tapping that view triggers a refresh.
        YLog.error("", throwable);
        refreshLayout.finishRefresh();
        statusView.showErrorView();
    }

    // 订阅直播成功后更新本地数据
    public void onEvent(LogicMessage message) {
        // Only ON_REFRESH_LIVE_SUBSCRIBE_STATE is handled. A secondCategoryId of 0 or less, or one
        // that differs from categoryId, drops the message. For a matching category, a positive
        // liveId marks the first live row with that id as subscribed. A liveId of 0 or less
        // reloads the whole page instead.
        YLog.info(this, "receive msg info " + message.type.toString());
        if (message.type == LogicType.ON_REFRESH_LIVE_SUBSCRIBE_STATE) {
            int currSecondCategoryId = (int) message.getParam("secondCategoryId");

            if (currSecondCategoryId > 0) {
                if (currSecondCategoryId != categoryId) {
                    return;
                }

                int liveId = (int) message.getParam("liveId");
                if (liveId > 0) {
                    for (Visitable visitable : adapter.getData()) {
                        if (visitable instanceof ExamChannelLiveModel) {
                            ExamChannelLiveModel model = (ExamChannelLiveModel) visitable;
                            GoodsLiveDetailBean liveDetailBean = model.getLiveDetail();
                            // The loop breaks at the first matching id, so at most one row is
                            // updated per event.
                            if (liveDetailBean.id == liveId) {
                                liveDetailBean.isSubscribe = 1;
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else { // 异常数据直接刷新 重新拉取数据
                    refreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onGetExamChannelDataFailed() {
        refreshLayout.finishRefresh();
        statusView.showErrorView();
    }

    @Override
    public void onGetExamChannelDataSuccess(ExamChannelDataModel data) {
        // Both lists are emptied first, so a refresh replaces the previous rows instead of adding
        // to them.
        expandableItems.clear();
        adapter.clearData();
        // Each section is added only when its list is non-null and non-empty. A missing section
        // simply leaves no rows.
        List<NewBanner> newBannerList = data.a;
        // newBannerList
        if (newBannerList != null && newBannerList.size() > 0) {
            ExamChannelHeaderBannerModel bannerModel = new ExamChannelHeaderBannerModel();
            bannerModel.setBannerList(data.a);
            bannerModel.setPageName(getPageName());
            adapter.addData(bannerModel);
        }
        List<NewBannerBean> newBannerBeans = data.c;
        if (newBannerBeans != null && newBannerBeans.size() > 0) {
            ExamChannelListBannerModel listBannerModel = new ExamChannelListBannerModel();
            listBannerModel.setBannerList(data.c);
            adapter.addData(listBannerModel);
        }

        // live
        List<GoodsLiveDetailBean> liveDetailBeans = data.b;
        // When there is no live, no live title and no expand/collapse row are added either.
        if (liveDetailBeans != null && liveDetailBeans.size() > 0) {
            // 直播title
            final ExamChannelItemTitleModel titleModel = new ExamChannelItemTitleModel();
            titleModel.setTitle("直播公开课");
            titleModel.setShowMore(true);
            titleModel.setOnMoreClickListener(liveTitleClickListener);
            adapter.addData(titleModel);

            // The live that findPlayingLive returns, if any, is matched by id in the loop below.
            GoodsLiveDetailBean playingLive = ExamChannelLiveModel.findPlayingLive(data.b);
            for (int i = 0; i < data.b.size(); i ++ ) {
                GoodsLiveDetailBean detailBean = data.b.get(i);
                ExamChannelLiveModel liveModel;

                // Each live gets one of three models: a video model for the playing live, an image
                // model when LiveTimeUtils.isPlayback says its start and end times make it a
                // playback, and the plain live model otherwise.
                if (playingLive != null && detailBean.id == playingLive.id) {
                    liveModel = new ExamChannelLiveVideoModel();
                    liveModel.setLiveDetail(detailBean);
                    liveModel.setLiveEventListener(liveEventDelegate.getLiveEventListener());
                    // The operator is created once and kept across later refreshes, so the scroll
                    // listener is never added twice.
                    if (liveVideoOperator == null) {
                        liveVideoOperator = new LiveVideoOperator(getActivity());
                        addScrollListener();
                    }
                } else {
                    boolean playback = LiveTimeUtils.isPlayback(detailBean.startTime, detailBean.endTime);
                    if (playback) {
                        liveModel = new ExamChannelLiveImageModel();
                        liveModel.setLiveDetail(detailBean);
                        liveModel.setLiveEventListener(liveEventDelegate.getLiveEventListener());
                    } else {
                        liveModel = new ExamChannelLiveModel();
                        liveModel.setLiveDetail(detailBean);
                        liveModel.setLiveEventListener(liveEventDelegate.getLiveEventListener());
                    }
                }

                // With 3 lives, index 0 goes straight into the adapter, and indexes 1 and 2 go
                // into expandableItems, so the section opens collapsed. The first live is then the
                // last adapter row, which is why the divider cast below succeeds.
                if (i >= 1) {
                    expandableItems.add(liveModel);
                } else {
                    adapter.addData(liveModel);
                }
            }

            // 最新直播列表最后一个显示分割线
            ((ExamChannelLiveModel) adapter.getData().get(adapter.getData().size() - 1)).setShowDivider(true);
            // 最新直播列表最后一个显示分割线
            if (expandableItems.size() > 0) {
                ((ExamChannelLiveModel) expandableItems.get(expandableItems.size() - 1)).setShowDivider(true);
            }

            // The control is added only when at least one live sits in expandableItems. Its
            // position is the item count before it is added, which is its own index. For example,
            // one header banner, the live title and the first live give position 3.
            if (data.b.size() > 1) {
                // 收起，展开
                ItemExpandCollapseModel expandCollapseModel = new ItemExpandCollapseModel();
                expandCollapseModel.setCollapseText("收起近期直播");
                expandCollapseModel.setExpandText("展开近期直播");
                expandCollapseModel.setListener(expandCollapseListener);
                expandCollapseModel.setPosition(adapter.getItemCount());
                adapter.addData(expandCollapseModel);
            }
        }

        List<CourseGroup> courseGroups = data.e;
        // 课程列表
        if (courseGroups != null && courseGroups.size() > 0) {
            // Groups with null or empty class info are skipped entirely, so no title row appears
            // without cards.
            for (CourseGroup group : data.e) {
                if (group.getClassInfo() != null && group.getClassInfo().size() > 0) {
                    // title
                    final ExamChannelItemTitleModel titleModel = new ExamChannelItemTitleModel();
                    titleModel.setTitle(group.getUnitName());
                    adapter.addData(titleModel);
                    // card
                    for (GoodsGroupListBean bean : group.getClassInfo()) {
                        ExamChannelCourseModel courseModel = new ExamChannelCourseModel();
                        courseModel.setGoods(bean);
                        courseModel.setOnGoodsCardViewListener(goodsCardListener);
                        adapter.addData(courseModel);
                    }
                }
            }
        }

        List<GoodsGroupListBean> goodsCourseList = data.d;
        // When this list is null or empty, the load-more state is left as it was.
        if (goodsCourseList != null && goodsCourseList.size() > 0) {
            final ExamChannelItemTitleModel titleModel = new ExamChannelItemTitleModel();
            titleModel.setTitle("更多好课");
            adapter.addData(titleModel);
            for (GoodsGroupListBean bean : data.d) {
                ExamChannelCourseModel courseModel = new ExamChannelCourseModel();
                courseModel.setGoods(bean);
                courseModel.setOnGoodsCardViewListener(goodsCardListener);
                adapter.addData(courseModel);
            }
            // a full page means more courses may follow
            if (data.d.size() >= 12) {
                // For example, 12 courses enable load-more and clear the no-more-data flag, while
                // 11 disable load-more and mark no more data.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
            } else {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setNoMoreData(true);
            }
        }


        // If every section was empty, the rows are not redrawn and onDataEmpty shows the empty
        // view.
        if (adapter.getData().size() > 0) {
            adapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
        } else {
            onDataEmpty();
        }

        // Playback is started by a Runnable posted on the RecyclerView with a 500 ms delay, after
        // the data change above.
        if (liveVideoOperator != null) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    liveVideoOperator.startPlay(recyclerView);
                }
            }, 500);
        }
    }

    @Override
    public void onGetMoreCourseListData(List<GoodsGroupListBean> listBeans) {
        refreshLayout.finishLoadMore();
        if (listBeans != null && listBeans.size() > 0) {
            for (GoodsGroupListBean bean : listBeans) {
                ExamChannelCourseModel courseModel = new ExamChannelCourseModel();
                courseModel.setGoods(bean);
                courseModel.setOnGoodsCardViewListener(goodsCardListener);
                adapter.addData(courseModel);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoData() {
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void onNoMoreData() {
        // Same steps as onNoData.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video stops when the fragment pauses and restarts in onResume, but only if a playing
        // live has created the operator.
        if (liveVideoOperator != null) {
            liveVideoOperator.stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (liveVideoOperator != null) {
            liveVideoOperator.startPlay(recyclerView);
        }
    }

    @Override
    public void showLoading() {
        statusView.showLoadingProgress();
    }

    /**
     * Should be set before the view is created, because onCreateView starts the refresh whose
     * request reads this value.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * The base class works on this adapter and on expandableItems. The overrides below only toggle
     * the divider of the row at start - 1, turning it on when expanded and off when collapsed.
     */
    private CommonExpandCollapseListener expandCollapseListener = new CommonExpandCollapseListener() {
        @Override
        protected AbstractMultiRecycleViewAdapter getAdapter() {
            return adapter;
        }

        @Override
        protected List getExpandableItems() {
            return expandableItems;
        }

        @Override
        protected void onExpand(int start) {
            super.onExpand(start);
            ((ExamChannelLiveModel) adapter.getItem(start - 1)).setShowDivider(true);
        }

        @Override
        protected void onCollapse(int start) {
            super.onCollapse(start);
            ((ExamChannelLiveModel) adapter.getItem(start - 1)).setShowDivider(false);
        }
    };

    /**
     * Opens goods detail for the tapped course. The source label comes from the view's
     * course_source tag when present, and a fixed recommendation label is used otherwise.
     */
    private GoodsCardViewDelegate.OnGoodsCardViewListener goodsCardListener = (View v, GoodsGroupListBean bean) -> {
        if (v.getTag(R.id.course_source) != null) {
            GoodsDetailActivity.start(getActivity(), bean.id,
                    getPageName(), (String) v.getTag(R.id.course_source));
        } else {
            GoodsDetailActivity.start(getActivity(), bean.id,
                    getPageName(), "课程推荐");
        }
    };

    /**
     * Attached to the live section title's more button.
     */
    private View.OnClickListener liveTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openLiveAuditorium(v);
        }
    };

    /**
     * Opens the live auditorium group list with categoryId passed as a string. It is protected, so
     * a subclass can replace the target.
     */
    protected void openLiveAuditorium(View v) {
        LiveAuditoriumGroupListActivity.start(v.getContext(), String.valueOf(categoryId));
    }

    @Override
    protected String getPageName() {
        return "频道页";
    }
}
