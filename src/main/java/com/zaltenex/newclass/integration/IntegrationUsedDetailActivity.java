/*
 * Shows a total credit value passed in by the caller above a pull-to-refresh, paged list of
 * IntegrationCoastInfo rows supplied by IntegrationUsedDetailPresenter. Pull and scroll gestures
 * go through loadMoreListener, which checks the network before asking the presenter to refresh or
 * fetch the next page. The presenter answers through refreshViewEvent, which fills the adapter and
 * resets the list's indicators and the status view. The presenter is created inside initView, so
 * initView has to run before any presenter call in onCreate.
 */
package com.zaltenex.newclass.integration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.server.integration.entity.IntegrationCoastInfo;
import com.zaltenex.newclass.integration.adapter.IntegrationUsedDetailAdapter;
import com.zaltenex.newclass.integration.presenter.IntegrationUsedDetailPresenter;
import com.lorlanex.android.base.module.ModuleBaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.utils.NetworkUtil;

import java.util.List;

public class IntegrationUsedDetailActivity extends ModuleBaseActivity {
    private TextView totalScoreView;

    private PullLoadMoreRecyclerView recyclerView;
    protected LoadingDataStatusView statusView;

    private IntegrationUsedDetailAdapter adapter;
    private IntegrationUsedDetailPresenter presenter;

    /**
     * Read from the "credit" extra, defaulting to 0, and shown in totalScoreView.
     */
    private int totalCredit;

    /**
     * An offline gesture never reaches the presenter, so no callback will arrive to stop the
     * spinner; each else branch stops the refresh or load-more indicator itself.
     */
    private PullLoadMoreRecyclerView.PullLoadMoreListener loadMoreListener = new PullLoadMoreRecyclerView.PullLoadMoreListener() {
        @Override
        public void onRefresh() {
            if (NetworkUtil.isNetworkAvailable(IntegrationUsedDetailActivity.this)) {
                presenter.refreshData();
            } else {
                ToastUtil.showMessage(IntegrationUsedDetailActivity.this,
                        getString(R.string.network_not_available));
                recyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {
            if (NetworkUtil.isNetworkAvailable(IntegrationUsedDetailActivity.this)) {
                presenter.loadNextPage();
            } else {
                ToastUtil.showMessage(IntegrationUsedDetailActivity.this,
                        getString(R.string.network_not_available_new));
                recyclerView.setLoadMoreCompleted();
            }
        }
    };

    /**
     * Presenter callbacks; each data, error or end-of-list path resets the list indicator that its
     * request may have started.
     */
    IntegrationUsedDetailPresenter.OnRefreshViewEvent refreshViewEvent = new IntegrationUsedDetailPresenter.OnRefreshViewEvent() {
        @Override
        public void onShowLoading() {
            statusView.showLoadingProgressBarView();
        }

        @Override
        public void onHideLoading() {

        }

        @Override
        public void onLoadMoreListData(List<IntegrationCoastInfo> list) {
            // The status view is hidden only for a non-empty page; a null or empty page leaves it
            // in its current state, for example still loading, while the adapter still receives
            // the list.
            if (list != null && list.size() > 0) {
                statusView.hide();
            }
            // Appends to the rows already present, unlike onRefreshListData, which clears first.
            adapter.addData(list);
            adapter.notifyDataSetChanged();
            recyclerView.setLoadMoreCompleted();
        }

        @Override
        public void onRefreshListData(List<IntegrationCoastInfo> list) {
            if (list != null && list.size() > 0) {
                statusView.hide();
            }
            // Clearing before setting means a refresh drops every page loaded before it.
            adapter.clearData();
            adapter.setData(list);
            adapter.notifyDataSetChanged();
            recyclerView.setRefreshing(false);
        }

        @Override
        public void onError(Throwable e) {
            // Resets the refreshing and load-more state. Clicking the error view calls
            // refreshData again.
            statusView.showErrorView();
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreCompleted();
        }

        @Override
        public void onNoData() {
            statusView.showEmptyView(R.drawable.integration_icon_empty, "暂无积分详细信息");
            recyclerView.setRefreshing(false);
        }

        @Override
        public void onNoMoreData() {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreCompleted();
            // Turns off further load-more requests from the list.
            recyclerView.setHasMore(false);
            // The toast appears only past the first page; if getCurrentPage() is 1, the list
            // simply ends with no message.
            if (presenter.getCurrentPage() > 1) {
                ToastUtil.showMessage(IntegrationUsedDetailActivity.this, "没有更多信息 了");
            }
        }
    };

    /**
     * Passes credit as the "credit" int extra that onCreate reads back.
     */
    public static void start(Context context, int credit) {
        Intent intent = new Intent(context, IntegrationUsedDetailActivity.class);
        intent.putExtra("credit", credit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because initView writes it into totalScoreView.
        totalCredit = getIntent().getIntExtra("credit", 0);
        setContentView(R.layout.activity_integration_used_detailed);
        initView();
        // Relies on initView having created the presenter just above; calling this earlier would
        // hit a null presenter.
        presenter.loadNextPage();
        statusView.showLoadingProgressBarView();

        setStatusBarParamGetter(new DefaultStatusBarParamGetter() {
            @Override
            public View getStatusBarView() {
                return findViewById(R.id.root_view);
            }
        });
    }

    private void initView() {
        recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.recycler_view);
        statusView = (LoadingDataStatusView) findViewById(R.id.status_view);
        // Tapping the status view, for example its error state, restarts loading from the first
        // page.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                presenter.refreshData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        recyclerView.setOnPullLoadMoreListener(loadMoreListener);
        adapter = new IntegrationUsedDetailAdapter(IntegrationUsedDetailActivity.this);
        // The refresh indicator shows from the start, while the first page loads.
        recyclerView.setRefreshing(true);
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(adapter);
        // The presenter gets the activity's subscriptions and reports back through
        // refreshViewEvent, registered on the next line.
        presenter = new IntegrationUsedDetailPresenter(subscriptions);
        presenter.setOnRefreshViewEvent(refreshViewEvent);

        totalScoreView = (TextView) findViewById(R.id.text_total_score);
        totalScoreView.setText(String.valueOf(totalCredit));
    }

}
