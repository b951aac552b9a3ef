package com.zaltenex.newclass.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.OrderDetail;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;

/** One order: name, state and amount; an unpaid order (state 0) can be paid or cancelled. */
public class OrderDetailActivity extends OrderBaseActivity implements OrderDetailContract.View {
    private OrderDetailContract.Presenter presenter;
    private TextView nameView, stateView, moneyView;
    private View payView, cancelView;
    private long orderId;

    public static void start(Context context, long orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("extra_order_id", orderId);
        context.startActivity(intent);
    }

    public static void launch(Context context, long orderId) {
        start(context, orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order_detail);
        nameView = findViewById(R.id.order_detail_name);
        stateView = findViewById(R.id.order_detail_state);
        moneyView = findViewById(R.id.order_detail_money);
        payView = findViewById(R.id.order_detail_pay);
        cancelView = findViewById(R.id.order_detail_cancel);
        orderId = getIntent().getLongExtra("extra_order_id", 0);
        new OrderDetailPresenter(DataApiFactory.getInstance().getServerApi(), this);
        cancelView.setOnClickListener(v -> presenter.cancelOrder(token(), orderId));
        presenter.getOrderDetail(token(), orderId);
    }

    private String token() {
        return ServiceFactory.getAccountService().getHqToken();
    }

    @Override
    public void setPresenter(OrderDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onShowProgressDialog() {
        showLoading();
    }

    @Override
    public void onDismissProgressDialog() {
        hideLoading();
    }

    @Override
    public void onCancelOrderSuccess() {
        presenter.getOrderDetail(token(), orderId);
    }

    @Override
    public void onCancelOrderFailure(Throwable e) {
        ToastUtil.showMessage(this, e.getMessage());
    }

    @Override
    public void onChangeDeliveryAddressSuccess() {
        presenter.getOrderDetail(token(), orderId);
    }

    @Override
    public void onChangeDeliveryAddressFailure(Throwable e) {
        ToastUtil.showMessage(this, e.getMessage());
    }

    @Override
    public void onGetOrderDetailSuccess(OrderDetail detail) {
        nameView.setText(detail.name);
        stateView.setText(detail.stateMsg);
        moneyView.setText(getString(R.string.order_money_format, detail.money));
        int unpaid = detail.state == 0 ? View.VISIBLE : View.GONE;
        payView.setVisibility(unpaid);
        cancelView.setVisibility(unpaid);
        payView.setOnClickListener(v -> PayActivity.startWithDetailJump(this, orderId, detail.buyOrderCode, true,
                detail.money - detail.payed));
    }

    @Override
    public void onGetOrderDetailFailure(Throwable e) {
        ToastUtil.showMessage(this, e.getMessage());
    }
}
