/*
 * Shows a points-exchange goods detail page on top of the shared goods detail screen, with a
 * bottom bar that shows the item's price in points, the user's remaining points and an exchange
 * button. The goods id comes from the launching intent, and loadData then asks the presenter for
 * the goods detail, the multi-spec list and the user's points, which come back through the view
 * callbacks and are kept in fields. A click on exchange checks the purchase limit and the points
 * against those fields, asks for confirmation in a dialog and only then calls the presenter. A
 * successful exchange posts refresh events, reloads the detail and the points, and opens the
 * success screen.
 */
package com.zaltenex.newclass.integration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.server.integration.entity.IntegrationCourseDetailBean;
import com.velrono.data.server.integration.entity.IntegrationGoodsMultiSpecBean;
import com.velrono.data.server.integration.entity.UserIntegration;
import com.zaltenex.newclass.integration.entity.IntegrationGoodsDetailInfoModel;
import com.zaltenex.newclass.integration.presenter.IntegrationGoodsDetailPresenter;
import com.zaltenex.newclass.integration.widget.DuplicateSpecialPopWindow;
import com.zaltenex.newclass.mall.goodsdetail.BaseGoodsDetailActivity;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.zaltenex.newclass.order.paysuccess.EnrollSuccessActivity;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 积分兑换商品详情页
 */
@RouterUri(path = "/integrationGoodsCourseDetailAct")
public class IntegrationGoodsDetailActivity extends BaseGoodsDetailActivity implements IntegrationGoodsDetailPresenter.IntegrationCourseView, View.OnClickListener{

    /**
     * Set in createPresenter; loadData uses it without a null check, while the click and success
     * paths still check it for null.
     */
    private IntegrationGoodsDetailPresenter presenter;
    /**
     * Null until showGoodsDetail receives a detail; onClick and refreshIntegrationValue do nothing
     * with it while it is null.
     */
    private IntegrationCourseDetailBean integrationCourseDetail;

    private View bottomBarView;
    private TextView integrationValueView;
    /**
     * Null until the points request answers, and whether it is null changes how onClick decides if
     * an exchange may go ahead.
     */
    private UserIntegration userIntegration;
    private TextView remainScoreView;
    private TextView exchangeView;
    /**
     * Read from the intent extra in parseIntent, and 0 when that extra is absent.
     */
    private long integrationId;
    private DuplicateSpecialPopWindow specialPopWindow;
    /**
     * Starts as an empty list and is replaced by setMultiSpecList only with a non-null list, so
     * the popup is never handed null.
     */
    private List<IntegrationGoodsMultiSpecBean> multiSpecList = new ArrayList<>();

    /**
     * Sends the exchange request for the goods id taken from the intent; a success comes back
     * through onExchangeSuccess.
     */
    private void exchangeGoods(CommonDialog dialog, int which) {
        if (null != presenter) {
            presenter.exchangeIntegrationGoods(integrationId);
        }
    }

    private void showSpecPopWindow() {
        // The popup is built once and then reused; its show and dismiss callbacks dim the page to
        // half alpha and restore it.
        if (specialPopWindow == null) {
            View view = findViewById(R.id.root_view);
            specialPopWindow = new DuplicateSpecialPopWindow(this, getApplicationContext(), view, new DuplicateSpecialPopWindow.OnDuplicateSpecialImplListener() {
                @Override
                public void onBuyViewClick(Set<Integer> selectId) {
                    // Buying from the spec popup goes through the same confirmation dialog as the
                    // bottom button.
                    StatAgent.onEvent(IntegrationGoodsDetailActivity.this, "PointsMall_AwardDetail_clickExchange");
                    showExchangeDialog();
                }

                @Override
                public void onPopupWindowDissmiss() {
                    setBackgroundAlpha(1.0f);
                }

                @Override
                public void onPopupWindowShow() {
                    setBackgroundAlpha(0.5f);
                }
            });
        }

        // Needs integrationCourseDetail and its goodsGroup to be loaded already; the price is
        // passed on as text.
        specialPopWindow.showPopWindowWithIntegrationList(multiSpecList, integrationCourseDetail.goodsGroup.name, String.valueOf(integrationCourseDetail.credit), integrationCourseDetail.goodsId);
    }

    /**
     * The id is stored under the same extra key that parseIntent reads, so both must change
     * together.
     */
    public static void start(Context context, long integrationId){
        Intent intent = new Intent(context, IntegrationGoodsDetailActivity.class);
        intent.putExtra("extra_integration_id", integrationId);
        context.startActivity(intent);
    }

    private void showExchangeDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage("是否确认兑换该奖品？");
        dialog.setLeftButtonText("取消");
        dialog.setRightButtonText("确定");
        // Only the confirm button is wired, so cancelling sends no request.
        dialog.setRightButtonListener((dlg, which) -> exchangeGoods(dlg, which));
        dialog.show();
    }

    @Override
    protected void refreshIntegrationValue() {
        if (null != integrationCourseDetail) {
            if (null != integrationValueView) {
                // Shows the item's price in points, not the user's balance; joining it with an
                // empty string turns the number into text.
                integrationValueView.setText(integrationCourseDetail.credit + "");
            }
        }
    }

    /**
     * 获取服务器返回的有效积分
     */
    @Override
    public void showUserIntegration(UserIntegration userIntegration) {
        // Stored even when null so onClick can tell that the balance is unknown; if the bottom bar
        // does not exist yet, initBottomBuyLayout fills the view in later.
        this.userIntegration = userIntegration;
        if (null != userIntegration) {
            if (null != remainScoreView) {
                remainScoreView.setText(userIntegration.credit + "");
            }
        }
    }

    @Override
    protected void loadData() {
        // Each answer comes back through its own callback: showGoodsDetail, setMultiSpecList and
        // showUserIntegration.
        presenter.getGoodsDetail(integrationId);
        presenter.getMultiSpecList(integrationId);
        presenter.getUserIntegration();
    }

    @Override
    protected void initView() {
        super.initView();
        // Sharing is turned off both here and in isShareEnabled.
        binding.titleBar.setEnableShare(false);
    }

    @Override
    public void onExchangeSuccess() {
        // ON_REFRESH_USER_CREDIT is the event IntegrationMallActivity listens for to reload the
        // balance shown on the mall page.
        LogicMessage message = LogicMessage.create(LogicType.ON_REFRESH_USER_CREDIT);
        LogicMessage message2 = LogicMessage.create(LogicType.ON_INTEGRATION_EXCHANGE_GOODS_SUCCESS);
        EventBus.getDefault().post(message);
        EventBus.getDefault().post(message2);
        LogicMessage message3 = new LogicMessage(LogicType.ON_REFRESH_INTEGRATION_GOODS);
        EventBus.getDefault().post(message3);
        if (null != presenter) {
            // Reloading the detail and the balance makes the next click check the new exchange
            // count and remaining points.
            presenter.getGoodsDetail(integrationId);
            presenter.getUserIntegration();
        }
        EnrollSuccessActivity.start(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Every exit from this branch calls trackViewOnClick before returning, so the analytics
        // hook fires exactly once per click.
        if (v.getId() == R.id.goods_integration_exchange_view) {
            StatAgent.onEvent(getApplicationContext(), "PointsMall_AwardDetail_clickExchange");
            // Clicks that come before the detail has loaded are ignored.
            if (null == integrationCourseDetail) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // With the balance unknown, any item costing more than 0 points is refused as
            // unaffordable; a free item still has to pass the limit check, so credit 0 with
            // exchangeCount 1 and limit 1 is refused.
            if (null == userIntegration) {
                if (integrationCourseDetail.credit > 0) {
                    ToastUtil.showMessage(getApplicationContext(),"积分不足！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (integrationCourseDetail.exchangeCount >= integrationCourseDetail.limit) {
                    ToastUtil.showMessage(getApplicationContext(),"兑换次数已达上限！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                confirmExchange();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int exchangeCount = integrationCourseDetail.exchangeCount;
            int limit = integrationCourseDetail.limit;
            // With a known balance the limit is checked before the points, so an item at its limit
            // reports the limit even when the points are short too.
            if (exchangeCount >= limit) {
                ToastUtil.showMessage(getApplicationContext(),"兑换次数已达上限！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Example: a price of 100 with a balance of 80 shows the not-enough-points toast,
            // while a balance of exactly 100 is enough.
            if (userIntegration.credit < integrationCourseDetail.credit) {
                ToastUtil.showMessage(getApplicationContext(),"积分不足！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            confirmExchange();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadData uses presenter directly, so createPresenter must have run by this point.
        loadData();
    }

    @Override
    protected void initBottomBuyLayout() {
        // The bottom bar is inflated into the base layout's bottom container, and its views are
        // then looked up from the activity.
        LayoutInflater.from(this).inflate(R.layout.goods_integration_bottom_buy_layout, binding.bottomContainer);
        integrationValueView = findViewById(R.id.goods_integration_value_view);
        remainScoreView = findViewById(R.id.my_remain_score_view);
        exchangeView = findViewById(R.id.goods_integration_exchange_view);
        exchangeView.setOnClickListener(this);
        // Covers a balance that arrived before this bar existed; balances that arrive later go
        // through showUserIntegration.
        if (null != userIntegration) {
            remainScoreView.setText(String.valueOf(userIntegration.credit));
        }
    }

    @Override
    public void showGoodsDetail(IntegrationGoodsDetailInfoModel model) {
        // The field is overwritten even with null, which makes onClick ignore clicks until a
        // detail arrives again.
        integrationCourseDetail = model.integrationGoodsDetail;
        if (null != integrationCourseDetail) {
            // The base class fields are set before showGoodsInfo, which receives the group id
            // together with the model.
            goodsGroupId = integrationCourseDetail.goodsGroup.id;
            goodsGroupDetail = integrationCourseDetail.goodsGroup;
            showGoodsInfo(goodsGroupId, model);
        }

        // Either list may be null here while the other is not; both are handed on as they are.
        if (model.giftList != null || model.serviceList != null) {
            goodsDetailView.setServiceAndGiftList(model.serviceList, model.giftList);
        }

        if (model.couponList != null) {
            goodsDetailView.setCouponList(model.couponList);
        }
    }

    @Override
    protected void createPresenter() {
        super.createPresenter();
        presenter = new IntegrationGoodsDetailPresenter(this);
    }

    private void confirmExchange(){
        showExchangeDialog();
    }

    @Override
    protected void parseIntent(Intent intent) {
        integrationId = intent.getLongExtra("extra_integration_id", 0);
    }

    @Override
    public boolean isShareEnabled() {
        return false;
    }

    @Override
    public void setMultiSpecList(List<IntegrationGoodsMultiSpecBean> specList) {
        if (null != specList) {
            this.multiSpecList = specList;
        }
    }

    @Override
    public void showLoadError() {
        mLoadingDataStatusView.showErrorView();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(getApplicationContext(),msg);
    }
}
