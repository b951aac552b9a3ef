/*
 * Hosts the points mall: a two-tab pager with a coupon tab and a course tab, plus a header that
 * shows the user's remaining points. onCreate builds the views and then asks the presenter for the
 * balance using the account token, and the listener writes the result into the header. The
 * activity also listens on EventBus for ON_REFRESH_USER_CREDIT and repeats the request, so an
 * exchange made elsewhere updates the balance here. The back key is first offered to the course
 * tab whenever that tab is showing.
 */
package com.zaltenex.newclass.integration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrono.data.server.integration.entity.UserIntegration;
import com.zaltenex.newclass.integration.fragment.IntegrationCouponFragment;
import com.zaltenex.newclass.integration.fragment.IntegrationCourseFragment;
import com.zaltenex.newclass.integration.presenter.IntegrationPresenter;
import com.zaltenex.newclass.message.LogicMessage;
import com.lorlanex.android.base.module.ModuleBaseActivity;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.lorlanex.android.service.ServiceFactory;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

/**
 * 兑换商城
 */
@RouterUri(path = "/integrationMall")
public class IntegrationMallActivity extends ModuleBaseActivity {

    TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerFragmentAdapter pagerAdapter;
    private IntegrationCouponFragment couponFragment;
    private IntegrationCourseFragment courseFragment;
    UserIntegration userIntegration;
    TextView remainScoreView;
    private IntegrationPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, IntegrationMallActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        findViewById(R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager takes the tab titles from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        remainScoreView = findViewById(R.id.my_remain_score_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration_mall);
        // initView runs before the request so that remainScoreView exists when the listener writes
        // to it.
        initView();
        presenter = new IntegrationPresenter();
        // integrationListener is a field initializer, so it is already set here even though it is
        // declared further down.
        presenter.setOnGetUserIntegrationListener(integrationListener);
        presenter.getUserIntegration(subscriptions, ServiceFactory.getAccountService().getToken(), true);
        // This registration is paired with the unregister in onDestroy; without that unregister
        // the bus would keep holding the finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private IntegrationPresenter.OnGetUserIntegrationListener integrationListener = new IntegrationPresenter.OnGetUserIntegrationListener() {
        @Override
        public void onGetUserIntegration(UserIntegration integration) {
            userIntegration = integration;
            // Expects a non-null integration; joining the credit with an empty string turns the
            // number into text.
            remainScoreView.setText(integration.credit + "");
        }

        // The failure, loading and error callbacks leave the header unchanged, so it keeps the
        // last balance shown.
        @Override
        public void onGetUserIntegrationFailure(String msg) {

        }

        @Override
        public void showLoadingView() {

        }

        @Override
        public void hideLoadingView() {

        }

        @Override
        public void onError(Throwable e) {

        }
    };

    /**
     * EventBus delivers to methods named onEventMainThread on the main thread, so the presenter
     * and views can be used directly here.
     */
    public void onEventMainThread(LogicMessage message) {
        // Only ON_REFRESH_USER_CREDIT is handled; it repeats the request from onCreate, with false
        // as the last argument instead of true.
        switch (message.type) {
            case ON_REFRESH_USER_CREDIT:
                //刷新我的积分
                presenter.getUserIntegration(subscriptions, ServiceFactory.getAccountService().getToken(), false);
                break;
        }
    }

    public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Two titles, so getCount is 2 and the only positions are 0 and 1.
         */
        private String[] pageTitles = new String[]{"优惠券/码", "课程"};

        public ViewPagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position
            // yet, so these fields hold the instance this adapter built and stay null until then.
            if (position == 0) {
                couponFragment = IntegrationCouponFragment.newInstance();
                return couponFragment;
            } else {
                courseFragment = IntegrationCourseFragment.newInstance();
                return courseFragment;
            }
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the course tab (position 1) the back press goes to courseFragment first; if it
        // returns true the press is consumed and the activity stays open, otherwise normal back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (viewPager != null && courseFragment != null) {
                if (viewPager.getCurrentItem() == 1) {
                    if (courseFragment.handleBackPressed()) {
                        return true;
                    }
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
