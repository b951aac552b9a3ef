/*
 * Reads goods ids, a group id and optional live refer params from the intent, asks
 * OrderConfirmPresenter for the goods, and lists each name with its price. Confirming asks the
 * presenter to create the order. The result picks the next screen: PayActivity when an amount
 * remains unpaid, the enrolled page otherwise, and this screen then finishes. Requests are added
 * to the base class's subscription set through getCompositeSubscription, so they stop when the
 * activity is destroyed.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.service.ServiceFactory;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.goodsdetail.entity.LiveReferParams;
import com.velrono.data.server.response.CreateOrderRes;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.zaltenex.newclass.order.paysuccess.EnrollSuccessActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Confirms an order of the goods in the intent: shows them and their price; confirming creates the
 * order and opens its payment (or the enrolled page when nothing is left to pay).
 */
public class OrderConfirmActivity extends OrderBaseActivity implements OrderConfirmPresenter.View {
    protected String mGoodsIds;
    protected int mGoodsGroupId;
    protected LiveReferParams mLiveReferParams;
    protected LoadingDataStatusView mLoadingDataStatusView;
    /**
     * Built in a field initializer with this screen as its view; the presenter calls back only
     * through the View methods.
     */
    protected OrderConfirmPresenter mPresenter = new OrderConfirmPresenter(this);
    private TextView goodsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order_confirm);
        mLoadingDataStatusView = findViewById(R.id.order_confirm_status);
        goodsView = findViewById(R.id.order_confirm_goods);
        findViewById(R.id.order_confirm_submit).setOnClickListener(v -> createOrder());
        // start always puts this extra; if it were missing, the split in loadGoodsData would throw
        // on null.
        mGoodsIds = getIntent().getStringExtra("extra_goods_id");
        mGoodsGroupId = getIntent().getIntExtra("extra_group_id", 0);
        // start puts no refer params, so screens opened through it pass null here.
        mLiveReferParams = (LiveReferParams) getIntent().getSerializableExtra("extra_live_refer_params");
        mLoadingDataStatusView.showLoadingProgress();
        loadGoodsData();
    }

    public static void start(Context context, int groupId, String goodsIds) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_goods_id", goodsIds);
        context.startActivity(intent);
    }

    /** One of each goods. */
    protected void loadGoodsData() {
        // Each id becomes an [id, "1"] pair; "12,34" gives [["12","1"],["34","1"]] as JSON.
        List<List<String>> works = new ArrayList<>();
        for (String id : mGoodsIds.split(",")) {
            works.add(Arrays.asList(id, "1"));
        }
        mPresenter.getOrderInfo(token(), new Gson().toJson(works), mGoodsGroupId, mLiveReferParams);
    }

    public void createOrder() {
        mPresenter.createOrder(token(), mGoodsGroupId, mGoodsIds, mLiveReferParams);
    }

    private static String token() {
        return ServiceFactory.getAccountService().getHqToken();
    }

    @Override
    public void onGetGoodsSuccess(List<GoodsGroupListBean> goods) {
        mLoadingDataStatusView.hide();
        StringBuilder text = new StringBuilder();
        for (GoodsGroupListBean g : goods) {
            text.append(g.name).append(' ').append(getString(R.string.order_money_format, g.getMinPrice())).append('\n');
        }
        // Each goods adds one line ending in a newline; trim drops the last one so no blank line
        // shows at the bottom.
        goodsView.setText(text.toString().trim());
    }

    @Override
    public void onOrderCreated(CreateOrderRes.CreateOrderDataBean order) {
        // A positive noPayed sends the user to pay that amount; zero or less means nothing is
        // owed.
        if (order.noPayed > 0) {
            PayActivity.start(this, order.id, order.buyOrderCode, order.noPayed);
        } else {
            EnrollSuccessActivity.start(this);
        }
        // Finishes in both branches so going back does not return to an order that was already
        // created.
        finish();
    }

    @Override
    public void showError(Throwable e) {
        ToastUtil.showMessage(this, e.getMessage());
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        return compositeSubscription;
    }
}
