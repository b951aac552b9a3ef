/*
 * Shows the goods of one group, fetched by the group id passed in the intent, with pull-down
 * refresh, tap-through to goods detail, and loading, empty and error states shown in a status
 * view. While any item is a limited-time discount, a handler ticks once a second and notifies
 * every row with a "time" payload, then schedules the next tick. Ticks pause during a drag and in
 * onStop, and restart when scrolling goes idle, in onResume and after each successful load.
 */
package com.lorlanex.android.tiku.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.response.GoodsGroupRes;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.goodslist.GoodsListAdapter;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.NetworkUtils;
import zaltenex.com.offlinecourse.SignalHandler;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnRefreshLoadMoreListener;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 *  推荐课程列表页面
 */
@RouterUri(path = "/recommendCourse" )
public class RecommendCourseListActivity extends BaseActivity {

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private HqwxRefreshLayout refreshLayout;

    private GoodsListAdapter adapter;

    /**
     * Drives the one-second tick; it must exist before loadData and the scroll listener call
     * scheduleRefresh.
     */
    private RefreshHandler handler;

    /**
     * Read from the intent in onCreate and sent with every goods request.
     */
    private String groupId;


    /**
     * Uses the same router path as the class annotation; onCreate reads the two extras back under
     * the same keys.
     */
    public static void launch(Context context, String groupId, String title) {
        new DefaultUriRequest(context, "/recommendCourse")
                .putExtra("extra_group_id", groupId)
                .putExtra("extra_title", title)
                .setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK).start();

    }

    /**
     * onLoadMore does nothing, so only pull-down refresh loads data; when offline it shows a toast
     * and finishes the refresh so the spinner stops.
     */
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(HqwxRefreshLayout refreshLayout) {
            //不使用上啦加载

        }
        @Override
        public void onRefresh(HqwxRefreshLayout refreshLayout) {
            if (NetworkUtils.isNetworkAvailable(RecommendCourseListActivity.this)) {
                loadData(false);
            } else {
                ToastUtil.showMessage(RecommendCourseListActivity.this, getString(R.string.network_not_available_new));
                refreshLayout.finishRefresh();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_goods_list);
        groupId = getIntent().getStringExtra("extra_group_id");
        String title = getIntent().getStringExtra("extra_title");

        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = refreshLayout.getRecyclerView();
        // The inherited status view is assigned here, before loadData and the show methods use it.
        mLoadingDataStatusView = findViewById(R.id.loading_status_view);
        titleBar = findViewById(R.id.title_bar);

        titleBar.setTitle(title);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);

        adapter = new GoodsListAdapter(this);

        //跳转商品详情
        adapter.setClickListener(new GoodsListAdapter.OnBaseGoodsListAdapterClickListener() {

            @Override
            public void onBaseGoodsListAdapterClick(GoodsGroupListBean goods) {
                // Opens the detail page with the goods id and two fixed label strings.
                int goodsID = goods.id;
                GoodsDetailActivity.start(RecommendCourseListActivity.this, goodsID, "推荐课程列表页", "推荐课程列表");
            }
        });


        handler = new RefreshHandler(this);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // A drag pauses the tick; when scrolling goes idle, the tick restarts only if a
                // discounted item is still in the list.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        stopRefresh();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //若还有限时商品，继续刷新
                        if (hasDiscountedGoods()) {
                            scheduleRefresh();
                        }
                        break;
                    default:
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item gets 16dp left and right and 10dp on top; only the last item also
                // gets 10dp at the bottom, so with 3 items position 2 (3 - 1) gets the bottom gap.
                outRect.left = DisplayUtils.dp2px(16.0F);
                outRect.right = DisplayUtils.dp2px(16.0F);
                outRect.top = DisplayUtils.dp2px(10.0F);

                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = DisplayUtils.dp2px(10.0F);
                }
            }
        });

        // Retry: hides the status view and reloads with the full-page loading view.
        mLoadingDataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mLoadingDataStatusView.setVisibility(View.GONE);
                loadData(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadData(true);
    }

    private void loadData(boolean needLoading) {

        // The request runs on the io scheduler. doOnSubscribe sits below the later
        // subscribeOn(main thread), so showLoadingView runs on the main thread, and results are
        // delivered there as well.
        Subscription appFreeRecommendCourse = DataApiFactory.getInstance().getGoodsApi()
                .getGoodsGroupList(groupId, Constants.ORG_ID, ServiceFactory.getAccountService().getHqToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsGroupRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorView(e);
                    }

                    @Override
                    public void onNext(GoodsGroupRes goodsGroupRes) {
                        // Always stops the loading view and the refresh spinner first. A
                        // successful, non-empty response replaces the whole list and starts the
                        // tick. A successful empty or null list shows the empty view, and an
                        // unsuccessful status is wrapped in an HqException for the error view.
                        hideLoadingView();
                        refreshLayout.finishRefresh();
                        if (goodsGroupRes.isSuccessful()) {
                            if (goodsGroupRes.data != null && goodsGroupRes.data.size() > 0) {
                                showDataView();
                                adapter.replaceAll(goodsGroupRes.data);
                                adapter.notifyDataSetChanged();
                                refreshLayout.handleFinishRefreshData(true);
                                // Called whether or not any item is discounted; the handler's own
                                // check ends the loop after one tick if none is.
                                scheduleRefresh();
                            } else {
                                showEmptyView();
                            }
                        } else {
                            showErrorView(new HqException(goodsGroupRes.getStatusCode(), goodsGroupRes.getMessage()));
                        }
                    }
                });
        // Kept in the inherited mCompositeSubscription together with the activity's other
        // subscriptions.
        mCompositeSubscription.add(appFreeRecommendCourse);

    }




    private void showDataView() {
        mLoadingDataStatusView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }
    private void showErrorView(Throwable e) {
        mLoadingDataStatusView.showErrorViewByThrowable(e);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the tick on return only when discounted items remain; onStop pauses it.
        if (hasDiscountedGoods()) {
            scheduleRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopRefresh();
    }

    @Override
    public void showLoadingView() {
        // The full-page loading view appears only while the list is empty, so a refresh keeps
        // existing items visible.
        if (adapter == null || adapter.getItemCount() == 0) {
            super.showLoadingView();
        }
    }

    /**
     * Removes any queued tick message (what 0) so only one is pending, resumes the handler, and
     * posts a new tick 1000ms later; repeated calls restart the one-second delay instead of
     * stacking ticks.
     */
    private void scheduleRefresh() {
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        handler.resume();
        handler.sendMessageDelayed(handler.obtainMessage(0), 1000);
    }

    private void stopRefresh() {
        // Only calls pause on the handler; queued messages are not removed here.
        handler.pause();
    }

    private boolean hasDiscountedGoods() {
        boolean res = false;
        GoodsListAdapter adapter = this.adapter;
        // Scans every item without stopping early and returns true if any item is a limited-time
        // discount; an empty list gives false.
        for (GoodsGroupListBean goods : adapter.getItems()) {

            if (goods.isDiscountedLimit()) {
                res = true;
            }
        }

        return res;
    }


    private void showEmptyView() {
        mLoadingDataStatusView.showEmptyView(R.mipmap.icon_empty_course, "暂时没有相关课程");
    }

    /**
     * Each message notifies all rows with the "time" payload, then reschedules while discounted
     * goods remain, forming a one-second loop that ends when none are left.
     */
    private static class RefreshHandler extends SignalHandler<RecommendCourseListActivity> {

        public RefreshHandler(RecommendCourseListActivity ctx) {
            super(ctx);
        }

        @Override
        protected void onMessage(RecommendCourseListActivity ctx, Message msg) {

            ctx.adapter.notifyItemRangeChanged(0, ctx.adapter.getItemCount(), "time");


            if (ctx.hasDiscountedGoods()) {
                ctx.scheduleRefresh();
            }
        }
    }


}
