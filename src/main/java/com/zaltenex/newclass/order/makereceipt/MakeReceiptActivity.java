/*
 * Shows an order's amounts from the intent and sends one receipt application when submit is
 * tapped. start puts the order id, the amounts and the receipt type into a router request.
 * onCreate reads them back with default 0 (type 1), formats them into two texts, and on submit
 * posts applyInvoice with the user's token on an IO thread. The result is handled on the main
 * thread.
 */
package com.zaltenex.newclass.order.makereceipt;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.zaltenex.newclass.order.data.repository.OrderApiFactory;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asking for an order's receipt: shows the order's amounts and the amount a receipt can be made out
 * for (paid less study card), and sends the application for that amount and type.
 * It opens through the router's /makeReceipt, whose MakeReceiptInterceptor sends the user to the
 * after-sale service instead where the invoice way is "2" (the service staff make out invoices).
 */
public class MakeReceiptActivity extends OrderBaseActivity {

    public static void start(Context context, long orderId, double orderMoney, double payMoney,
                             double studyCardPayed, double receiptMoney, int receiptType) {
        // These extra keys must match the ones onCreate reads; a mismatched key silently leaves
        // the default 0 in place.
        new DefaultUriRequest(context, "/makeReceipt").putExtra("extra_order_id", orderId)
                .putExtra("extra_order_money", orderMoney).putExtra("extra_pay_money", payMoney)
                .putExtra("extra_study_card_payed", studyCardPayed).putExtra("extra_receipt_money", receiptMoney)
                .putExtra("extra_receipt_type", receiptType).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_make_receipt);
        // Read once, so the amount shown and the amount sent on submit are the same value.
        double receiptMoney = getIntent().getDoubleExtra("extra_receipt_money", 0);
        ((TextView) findViewById(R.id.receipt_order_money)).setText(getString(R.string.order_receipt_order_money,
                getIntent().getDoubleExtra("extra_order_money", 0), getIntent().getDoubleExtra("extra_pay_money", 0),
                getIntent().getDoubleExtra("extra_study_card_payed", 0)));
        ((TextView) findViewById(R.id.receipt_text)).setText(getString(R.string.order_receipt_money, receiptMoney));
        // Each tap starts its own request and adds it to compositeSubscription, the holder
        // inherited from the base activity.
        findViewById(R.id.receipt_submit).setOnClickListener(v -> compositeSubscription.add(OrderApiFactory.getInstance().getOrderApi()
                .applyInvoice(ServiceFactory.getAccountService().getHqToken(), getIntent().getLongExtra("extra_order_id", 0),
                        receiptMoney, getIntent().getIntExtra("extra_receipt_type", 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Success shows a toast and closes the screen. A refusal from the server shows
                    // the server's own message and keeps the screen open.
                    if (res.isSuccessful()) {
                        ToastUtil.showMessage(this, getString(R.string.order_receipt_submitted));
                        finish();
                    } else {
                        ToastUtil.showMessage(this, res.getMessage());
                    }
                }, e -> ToastUtil.showMessage(this, getString(R.string.network_not_available_new)))));
    }
}
