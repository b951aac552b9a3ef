package com.zaltenex.newclass.order.makereceipt;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.sankuai.waimai.router.common.DefaultUriRequest;

/**
 * Asking for an order's receipt: shows the amount a receipt can be made out for (paid less study card).
 * It opens through the router's /makeReceipt, whose MakeReceiptInterceptor sends the user to the
 * after-sale service instead where the service staff make out invoices.
 */
public class MakeReceiptActivity extends OrderBaseActivity {

    public static void start(Context context, long orderId, double orderMoney, double payMoney,
                             double studyCardPayed, double receiptMoney, int receiptType) {
        new DefaultUriRequest(context, "/makeReceipt").putExtra("extra_order_id", orderId)
                .putExtra("extra_receipt_money", receiptMoney).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_receipt);
        ((TextView) findViewById(R.id.receipt_text)).setText(getString(R.string.order_receipt_money,
                getIntent().getDoubleExtra("extra_receipt_money", 0)));
    }
}
