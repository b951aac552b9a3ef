package com.zaltenex.newclass.order.makereceipt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;

/** Asking for an order's receipt: shows the amount a receipt can be made out for (paid less study card). */
public class MakeReceiptActivity extends OrderBaseActivity {

    public static void start(Context context, long orderId, double orderMoney, double payMoney,
                             double studyCardPayed, double receiptMoney, int receiptType) {
        Intent intent = new Intent(context, MakeReceiptActivity.class);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_receipt_money", receiptMoney);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_receipt);
        ((TextView) findViewById(R.id.receipt_text)).setText(getString(R.string.order_receipt_money,
                getIntent().getDoubleExtra("extra_receipt_money", 0)));
    }
}
