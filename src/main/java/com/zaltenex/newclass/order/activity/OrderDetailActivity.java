/*
 * Shows one order loaded by id through an OrderDetailContract presenter and keeps the screen in
 * step with it. After a cancel or an address change succeeds, it loads the detail again, and every
 * load redraws the name, state, amount, address, pay buttons and proxy sign-up row. The address
 * row opens the address picker for a result, and the picked address id goes to the presenter. The
 * proxy sign-up row is decided by a separate request made on each load.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.OrderDetail;
import com.velrono.data.server.response.SignServicesEntranceInfoRes;
import com.zaltenex.newclass.address.UserAddressManListActivity;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One order: name, state and amount; an unpaid order (state 0) can be paid or cancelled. An order that ships
 * goods shows its delivery address, which is picked from the user's addresses; a paid order whose goods are
 * signed up for the user shows the proxy sign-up, which opens its progress.
 */
public class OrderDetailActivity extends OrderBaseActivity implements OrderDetailContract.View {
    /**
     * Request code of the address picker; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_ADDRESS = 1;
    /**
     * Assigned only in setPresenter. onCreate uses it right after constructing
     * OrderDetailPresenter, so that construction must have called setPresenter on this view.
     */
    private OrderDetailContract.Presenter presenter;
    private TextView nameView, stateView, moneyView, addressView, proxySignView;
    private View payView, cancelView;
    /**
     * Read from the intent; an intent without the extra gives 0.
     */
    private long orderId;

    public static void start(Context context, long orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("extra_order_id", orderId);
        context.startActivity(intent);
    }

    /**
     * Same as start, under another name.
     */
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
        addressView = findViewById(R.id.order_detail_address);
        proxySignView = findViewById(R.id.order_detail_proxy_sign);
        addressView.setOnClickListener(v -> UserAddressManListActivity.startForPick(this, REQUEST_ADDRESS));
        orderId = getIntent().getLongExtra("extra_order_id", 0);
        // The instance is not stored here; the screen reaches it only through the presenter field.
        new OrderDetailPresenter(DataApiFactory.getInstance().getServerApi(), this);
        cancelView.setOnClickListener(v -> presenter.cancelOrder(token(), orderId));
        presenter.getOrderDetail(token(), orderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one returning no data, leaves the address unchanged.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null) {
            // A result without the address extra sends address id 0.
            presenter.changeDeliveryAddress(token(), data.getLongExtra("extra_address_id", 0), orderId);
        }
    }

    /** Whether the order's goods are signed up for the user; if so, the proxy sign-up row opens its progress. */
    private void showProxySign(OrderDetail detail) {
        // Only state 200 with at least one goods line asks the server; otherwise the row is hidden
        // without a request.
        if (detail.state != 200 || detail.buyOrderDetailList == null || detail.buyOrderDetailList.isEmpty()) {
            proxySignView.setVisibility(View.GONE);
            return;
        }
        // Only the first goods line is checked, however many lines the order has.
        int goodsId = detail.buyOrderDetailList.get(0).goodsId;
        // execute is a blocking call, so fromCallable with subscribeOn(io) keeps it off the main
        // thread; results come back on the main thread.
        compositeSubscription.add(Observable.fromCallable(() -> DataApiFactory.getInstance().getOtherjApi()
                        .getSignServicesEntranceInfo(token(), goodsId, orderId).execute().body())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A null body or null data hides the row, as does a failed request below.
                    SignServicesEntranceInfoRes.SignServicesEntranceInfo info = res == null ? null : res.getData();
                    if (info == null || !info.isCanEntrance()) {
                        proxySignView.setVisibility(View.GONE);
                        return;
                    }
                    proxySignView.setVisibility(View.VISIBLE);
                    proxySignView.setText(getString(R.string.order_detail_proxy_sign, info.getTipMessage()));
                    // The extras pass the goods, the order and the sheet type from info to the
                    // progress screen.
                    proxySignView.setOnClickListener(v -> startActivity(new Intent(this, ProxySignProgressActivity.class)
                            .putExtra("intent_goods_id", goodsId).putExtra("intent_buy_order_id", orderId)
                            .putExtra("sheet_type", info.isFormType())));
                }, e -> proxySignView.setVisibility(View.GONE)));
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
        // Reloads so the state and buttons show the cancelled order.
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
        addressView.setVisibility(detail.isNeedtoDeliver() ? View.VISIBLE : View.GONE);
        // Set even when the row is hidden; a missing or invalid address shows the add-address
        // prompt instead of name, mobile and full address.
        addressView.setText(detail.isInvalidOrEmptyAddress() ? getString(R.string.order_detail_add_address)
                : getString(R.string.order_detail_address, detail.address.name, detail.address.mobile, detail.address.getFullAddress()));
        showProxySign(detail);
        // Only state 0 shows pay and cancel.
        int unpaid = detail.state == 0 ? View.VISIBLE : View.GONE;
        payView.setVisibility(unpaid);
        cancelView.setVisibility(unpaid);
        // The listener is set again on each load, so it pays the latest amount owed: money 100
        // with payed 30 asks for 70.
        payView.setOnClickListener(v -> PayActivity.startWithDetailJump(this, orderId, detail.buyOrderCode, true,
                detail.money - detail.payed));
    }

    @Override
    public void onGetOrderDetailFailure(Throwable e) {
        ToastUtil.showMessage(this, e.getMessage());
    }
}
