/*
 * Shows the user's credit balance, an optional notice about expiring credit, a banner carousel and
 * a two-column grid of recommended goods, acting as the MyIntegrationContract.View for
 * MyIntegrationPresenter. refreshData starts the presenter's data request, a coupon lookup sent
 * straight to the server API and a user-credit request. It runs on launch, on pull-to-refresh, on
 * a status-view tap and on an ON_REFRESH_USER_CREDIT event. Results arrive in onGetHeaderData,
 * onGetRecommendGoods, onGetRecommendGoodsError and onError, and each of them stops the refresh
 * spinner. The extras credit, inviteCouponValue and inviteCredit seed fallback values, and the
 * presenter is attached in onCreate and detached in onDestroy.
 */
package com.zaltenex.newclass.integration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.GiftCouponBean;
import com.velrono.data.server.integration.entity.IntegrationGoods;
import com.velrono.data.server.integration.entity.UserIntegration;
import com.velrono.data.server.response.GiftCouponBeanRes;
import com.velrono.data.server.study.entity.NewBannerBean;
import com.zaltenex.newclass.integration.adapter.IntegrationBannerAdapter;
import com.zaltenex.newclass.integration.adapter.IntegrationRecommendGoodsAdapter;
import com.zaltenex.newclass.integration.databinding.ActivityMyIntegrationBinding;
import com.zaltenex.newclass.integration.entity.IntegrationHeaderModel;
import com.zaltenex.newclass.integration.presenter.IntegrationPresenter;
import com.zaltenex.newclass.integration.presenter.MyIntegrationContract;
import com.zaltenex.newclass.integration.presenter.MyIntegrationPresenter;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlanex.android.base.module.ModuleBaseActivity;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnRefreshLoadMoreListener;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.service.account.LoginInterceptor;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.utils.NetworkUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description:我的积分
 */


@RouterUri(
        path = "/myIntegration",
        interceptors = {LoginInterceptor.class}
)
public class MyIntegrationActivity extends ModuleBaseActivity
        implements MyIntegrationContract.View {

    private HqwxRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private IntegrationBannerAdapter bannerAdapter;
    private IntegrationRecommendGoodsAdapter recommendGoodsAdapter;

    private MyIntegrationContract.Presenter<MyIntegrationContract.View> presenter;
    private ActivityMyIntegrationBinding binding;
    // Credit passed to the detail page. It is set from header data, or from the credit extra when
    // onError runs.
    private int totalCredit;

    // Load-more is switched off in initViews, so only onRefresh has work. When offline it stops
    // the spinner itself, because no presenter callback will follow.
    private OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {

        @Override
        public void onRefresh(HqwxRefreshLayout refreshLayout) {
            if (NetworkUtil.isNetworkAvailable(MyIntegrationActivity.this)) {
                refreshData(false);
            } else {
                ToastUtil.showMessage(MyIntegrationActivity.this, getString(R.string.network_not_available));
                refreshLayout.finishRefresh();
            }
        }

        @Override
        public void onLoadMore(HqwxRefreshLayout refreshLayout) {

        }
    };

    // The flag goes to getIntegrationData unchanged. Launch and status-view taps pass true;
    // pull-to-refresh and the credit event pass false.
    private void refreshData(boolean error){
        presenter.getIntegrationData(ServiceFactory.getAccountService().getToken(), error);
        loadCouponInfo();
        loadUserIntegration();
    }

    // A failed goods request hides the whole recommended-goods section instead of leaving stale
    // items.
    @Override
    public void onGetRecommendGoodsError(Throwable e) {
        refreshLayout.finishRefresh();
        binding.recommendGoodsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onGetRecommendGoods(List<IntegrationGoods> goodsList) {
        // The refresh spinner is stopped by whichever of the goods or header results arrives
        // first. The error paths stop it as well.
        refreshLayout.finishRefresh();
        binding.recommendGoodsLayout.setVisibility(View.VISIBLE);
        recommendGoodsAdapter.setData(goodsList);
        recommendGoodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetHeaderData(IntegrationHeaderModel model) {
        refreshLayout.finishRefresh();

        UserIntegration integration = model.getUserIntegration();
        // Stored so the detail page opened from pointsDetailView shows the latest balance.
        totalCredit = integration.credit;

        showUserIntegration(integration);
        // The banner section is shown only for a non-empty list and hidden otherwise.
        if (model.getBannerBeanList() != null && model.getBannerBeanList().size()>0){
            binding.bannerLayout.setVisibility (View.VISIBLE);
            List<NewBannerBean> newBannerBeanList = model.getBannerBeanList();
            // With two or more banners, the last item is copied to the front and the first to the
            // end. For example, [A,B,C] becomes [C,A,B,C,A]. A single banner is left as it is.
            if(newBannerBeanList != null && newBannerBeanList.size() > 1) {
                NewBannerBean topBean = newBannerBeanList.get(0); //取列表第一个数据
                // 取列表最后一个数据
                NewBannerBean bottomBean = newBannerBeanList.get(newBannerBeanList.size() - 1);
                newBannerBeanList.add(topBean); //将第一个数据加到最后面
                newBannerBeanList.add(0, bottomBean); //将最后一个数据加到第一个
            }

            showBanners(newBannerBeanList);
        }else {
            binding.bannerLayout.setVisibility (View.GONE);
        }

    }

    // Creates the adapter, click listener, pager binding and indicator binding only on the first
    // call. Later refreshes only swap the data into the existing adapter.
    private void showBanners(final List<NewBannerBean> beanList) {
        if (bannerAdapter == null) {
            bannerAdapter = new IntegrationBannerAdapter(this,
                    beanList,
                    getResources().getDimensionPixelSize(R.dimen.integration_banner),DisplayUtils.dip2px(this, 4.0F));
            bannerAdapter.setOnBannerClickListener(new IntegrationBannerAdapter.OnBannerClickListener() {
                @Override
                public void onBannerClick(View view, NewBannerBean data, int position) {
                    // The position is reported 1-based, so tapping index 0 sends "1".
                    ServiceFactory.getAppService().openUrl(MyIntegrationActivity.this,
                            data.getUrl(),
                            "积分商城",
                            "轮播图",
                            String.valueOf(position + 1));
                }
            });

            binding.bannerViewPager.setAdapter(bannerAdapter);

            binding.bannerIndicator.setViewPager (binding.bannerViewPager);
        } else {
            bannerAdapter.setData(beanList);
            bannerAdapter.notifyDataSetChanged();
        }
    }

    // Fetches coupon data only while both invite values are still 0, meaning neither came in the
    // extras nor was set by an earlier fetch. Errors are ignored and leave both values at 0, so
    // the next refresh asks again.
    private void loadCouponInfo() {
        if (inviteCouponValue == 0 && inviteCredit == 0) {
            IServerApi serverApi = DataApiFactory.getInstance()
                    .getServerApi();
            subscriptions.add(serverApi.getGiftCouponInfo(2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GiftCouponBeanRes>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(GiftCouponBeanRes res) {
                            // Results are applied only while isActive() holds and the response
                            // reports success; a null data field changes nothing.
                            if (isActive() && res.isSuccessful()) {
                                GiftCouponBean couponBean = res.data;
                                if (couponBean != null) {
                                    // Converted through Double.valueOf and then cast to int, which
                                    // drops any fraction: 12.5 becomes 12.
                                    double dpNum = Double.valueOf(couponBean.couponValue);
                                    inviteCouponValue = (int) dpNum;
                                    inviteCredit = couponBean.credit;
                                }
                            }
                        }
                    }));
        }
    }

    // Only the loading-view callbacks do anything; they forward to the activity's own loading
    // view. The result callbacks are empty.
    private IntegrationPresenter.OnGetUserIntegrationListener userIntegrationListener = new IntegrationPresenter.OnGetUserIntegrationListener() {
        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onGetUserIntegration(UserIntegration userIntegration) {

        }

        @Override
        public void onGetUserIntegrationFailure(String result) {
        }

        @Override
        public void showLoadingView() {
            MyIntegrationActivity.this.showLoadingView();
        }

        @Override
        public void hideLoadingView() {
            MyIntegrationActivity.this.hideLoadingView();
        }
    };

    private void loadUserIntegration() {
        // The account token is read fresh on each call, so a refresh after a login change uses the
        // current token.
        presenter.getUserIntegration(ServiceFactory.getAccountService().getToken(), 0);
    }

    // Needs binding to be inflated first; onCreate does that before calling this.
    private void initViews() {
        mLoadingDataStatusView = findViewById(R.id.status_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = refreshLayout.getRecyclerView();

        mLoadingDataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                refreshData(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Two columns in a vertical grid for the recommended goods.
        GridLayoutManager layoutManager = new GridLayoutManager(MyIntegrationActivity.this, 2, GridLayoutManager.VERTICAL, false);
        binding.refreshLayout.getRecyclerView().setLayoutManager(layoutManager);

        recommendGoodsAdapter = new IntegrationRecommendGoodsAdapter(MyIntegrationActivity.this);
        recyclerView = findViewById(R.id.recycler_view);
        // Only pull-to-refresh is enabled, which matches the empty onLoadMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        recyclerView.setAdapter(recommendGoodsAdapter);
    }

    private void showUserIntegration(UserIntegration integration) {
        // Falls back to 0 when no integration object is given.
        int remainCredit = 0;
        if (integration != null) {
            remainCredit = integration.credit;
        }

        binding.creditTextView.setText(String.valueOf(remainCredit));

        // The expiring-credit views are made visible only when expiredCredit is greater than 0.
        if (integration.expiredCredit > 0) {
            showExpiredCredit(integration.expiredCredit);
        }
    }
    // The colour span starts at index 3, just past the two characters and the space of the prefix,
    // and covers exactly the digits of the number. For example, 120 gives "你有 120 积分将过期", with
    // indices 3 to 6 coloured.
    private void showExpiredCredit(int expiredCredit) {
        binding.expiredCreditIcon.setVisibility (View.VISIBLE);
        binding.expiredCreditLayout.setVisibility (View.VISIBLE);
        SpannableString spannableString = new SpannableString("你有 " + expiredCredit + " 积分将过期");
        //颜色跨度
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFD694F")), 3,
                3 + (String.valueOf(expiredCredit).length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.expiredCreditTextView.setText(spannableString);
    }
    // Credit from the launch extras; onError uses it as the fallback balance.
    private int credit;
    // Invite values come from the extras or from loadCouponInfo. While both are 0, loadCouponInfo
    // keeps requesting them.
    private int inviteCouponValue;
    private int inviteCredit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before setContentView and initViews, because both use its views.
        binding = ActivityMyIntegrationBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        credit = getIntent().getIntExtra("credit", 0);
        inviteCouponValue = getIntent().getIntExtra("inviteCouponValue", 0);
        inviteCredit = getIntent().getIntExtra("inviteCredit", 0);
        initViews();
        initListener();

        // The presenter is created and attached before refreshData, which calls it straight away.
        presenter = new MyIntegrationPresenter<>();
        presenter.onAttach(this);

        refreshData(true);

        // Registers the activity so onEventMainThread receives LogicMessage events; onDestroy
        // undoes this.
        EventBus.getDefault().register(this);
        setStatusBarParamGetter(new DefaultStatusBarParamGetter() {
            @Override
            public View getStatusBarView() {
                return null;
            }
        });
        // Pushes the header below the status bar and the title bar. For example, a 24 px status
        // bar and a 48 px title bar give a top margin of 72 px.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.headerContentLayout.getLayoutParams();
        layoutParams.topMargin = DisplayUtils.getStatusBarHeight(this)+getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        ((ViewGroup.MarginLayoutParams) binding.titleBar.getLayoutParams()).topMargin = DisplayUtils.getStatusBarHeight(this);
        // The collapsing toolbar cannot shrink past the status bar plus the title bar, so the
        // title bar stays visible when collapsed.
        binding.collapsingToolbarLayout.setMinimumHeight(DisplayUtils.getStatusBarHeight(this)+getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        ((ViewGroup.MarginLayoutParams) binding.statusBarView.getLayoutParams()).height = DisplayUtils.getStatusBarHeight(this);
    }

    private void initListener() {
        binding.titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                StatAgent.onEvent(MyIntegrationActivity.this, "MyPoints_clickRule");
                //积分规则
                AppRouter.startWebActivity(MyIntegrationActivity.this,
                        "http://mapp.example/statics/m/jifen/jifen.html",
                        "积分规则",
                        false);
            }
        });
        binding.pointsDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatAgent.onEvent(MyIntegrationActivity.this, "MyPoints_clickPointsDetail");
                //积分明细
                IntegrationUsedDetailActivity.start(MyIntegrationActivity.this, totalCredit);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.integrationTaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MyIntegrationTaskActivity.start(MyIntegrationActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.allAwardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatAgent.onEvent(MyIntegrationActivity.this, "MyPoints_clickAllAward");
                IntegrationMallActivity.start(MyIntegrationActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // An offset of 0 means the app bar is fully expanded, so the title bar becomes transparent
        // (colour 0) and the status-bar filler is hidden. Any scroll makes both white and visible.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    binding.titleBar.setBackgroundColor(0);
                    binding.statusBarView.setVisibility(View.GONE);
                }else {
                    binding.titleBar.setBackgroundColor(Color.WHITE);
                    binding.statusBarView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the base class tears down, so it stops talking to the
        // view first.
        presenter.onDetach();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // EventBus calls this on the main thread; only ON_REFRESH_USER_CREDIT triggers a refresh, with
    // the flag set to false.
    public void onEventMainThread(LogicMessage message) {
        if (message.type == LogicType.ON_REFRESH_USER_CREDIT) {
            refreshData(false);
        }
    }

    // When the data request fails, the balance from the launch extra is shown instead, and
    // totalCredit is kept in step for the detail page.
    @Override
    public void onError(@NotNull Throwable e) {
        refreshLayout.finishRefresh();
        UserIntegration integration = new UserIntegration();
        integration.uid = ServiceFactory.getAccountService().getUid();
        integration.credit = credit;
        showUserIntegration(integration);
        totalCredit = credit;
    }

    // Starts through the "/myIntegration" router path, so LoginInterceptor runs first.
    // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
    public static void start(Context context, int credit, int inviteCouponValue, int inviteCredit) {
        new DefaultUriRequest(context, "/myIntegration")
                .putExtra("credit", credit)
                .putExtra("inviteCouponValue", inviteCouponValue)
                .putExtra("inviteCredit", inviteCredit)
                .setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();
    }
}
