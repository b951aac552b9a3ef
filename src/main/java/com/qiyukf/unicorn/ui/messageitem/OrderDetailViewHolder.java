/*
 * Shows an order detail card with label, status, person and address, plus an optional order
 * section listing one text row per order item. Tapping the card hands its URL to the app's message
 * item click listener, if both are present.
 */
package com.qiyukf.unicorn.ui.messageitem;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornManager;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.protocol.attach.bot.receive.OrderDetailAttachment;

/**
 * 订单详情
 */
public class OrderDetailViewHolder extends BaseMessageViewHolder {

    private LinearLayout parentContainer;
    private TextView label;
    private TextView status;
    private TextView person;
    private TextView address;
    private View orderContainer;
    private TextView orderText;
    private LinearLayout itemContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.ysf_message_item_order_detail;
    }

    @Override
    protected void findViews() {
        label = (TextView) findViewById(R.id.ysf_tv_order_detail_label);
        status = (TextView) findViewById(R.id.ysf_tv_order_detail_status);
        person = (TextView) findViewById(R.id.ysf_tv_order_detail_person);
        address = (TextView) findViewById(R.id.ysf_tv_order_detail_address);
        orderContainer = findViewById(R.id.ysf_ll_order_detail_order_container);
        orderText = (TextView) findViewById(R.id.ysf_tv_order_detail_order);
        itemContainer = (LinearLayout) findViewById(R.id.ysf_ll_order_detail_order_item_container);
        parentContainer = (LinearLayout) findViewById(R.id.ll_message_item_detail_parent);
    }

    @Override
    protected final void bindMessage() {
        final OrderDetailAttachment detail = (OrderDetailAttachment) message.getAttachment();
        // A message without an attachment returns here, leaving the views and click listener as
        // they were last bound.
        if (detail == null) {
            return;
        }

        label.setText(detail.getLabel());
        status.setText(detail.getStatus());
        person.setText(detail.getPerson());
        address.setText(detail.getAddress());

        // The order section appears only when the order title is non-empty; otherwise it is hidden
        // and its item list is not touched.
        if (!TextUtils.isEmpty(detail.getOrderTitle())) {
            orderContainer.setVisibility(View.VISIBLE);
            orderText.setText(detail.getOrderTitle());
            // Items are rebuilt on each bind, so a reused holder does not keep rows from an
            // earlier message.
            itemContainer.removeAllViews();
            for (String item : detail.getOrderItems()) {
                // Each item row is a 14sp grey text with a 2dp top margin.
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_message_item_bot_text, itemContainer, false);
                textView.setTextSize(14);
                textView.setTextColor(ContextCompat.getColor(context, R.color.ysf_grey_666666));
                textView.setText(item);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dpToPx(2);
                itemContainer.addView(textView, layoutParams);
            }
        } else {
            orderContainer.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and reads the detail captured for this message;
        // an empty URL makes the tap do nothing.
        parentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(detail.getUrl())) {
                    OnMessageItemClickListener clickListener = UnicornManager.getOptions().onMessageItemClickListener;
                    if (clickListener != null) {
                        clickListener.onURLClicked(context, detail.getUrl());
                    }
                }
            }
        });
    }
}
