/*
 * Opens with an order id and an issued flag and shows one of two texts chosen by that flag. A
 * missing flag reads as false, which gives the still-checking text.
 */
package com.zaltenex.newclass.order.receiptdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;

/** An order's receipt: whether it has been made out or is still being checked. */
public class ReceiptDetailActivity extends OrderBaseActivity {

    /**
     * issued selects the issued text instead of the checking one.
     */
    public static void start(Context context, long orderId, boolean issued) {
        Intent intent = new Intent(context, ReceiptDetailActivity.class);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_issued", issued);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_receipt);
        ((TextView) findViewById(R.id.receipt_text)).setText(getIntent().getBooleanExtra("extra_issued", false)
                ? R.string.order_receipt_issued : R.string.order_receipt_checking);
    }
}
