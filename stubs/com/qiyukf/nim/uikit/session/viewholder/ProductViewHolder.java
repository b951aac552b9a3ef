// Stand-in for the unserved Qiyu customer-service SDK: the product or order card; a card not sent yet has a send button.
package com.qiyukf.nim.uikit.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qiyukf.nimlib.message.MessageImpl;
import com.qiyukf.nimlib.message.MessageStore;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;

public class ProductViewHolder extends MsgViewHolderBase {
    private TextView titleText;
    private TextView descText;
    private TextView urlText;
    private Button sendButton;

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_product;
    }

    @Override
    protected void inflateContentView() {
        titleText = (TextView) findViewById(R.id.ysf_product_title);
        descText = (TextView) findViewById(R.id.ysf_product_description);
        urlText = (TextView) findViewById(R.id.ysf_product_url);
        sendButton = (Button) findViewById(R.id.ysf_product_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.setStatus(MsgStatusEnum.success);
                ((MessageImpl) message).setTime(System.currentTimeMillis());
                MessageStore.saveMessage((MessageImpl) message);
                getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void bindContentView() {
        ProductDetail product = (ProductDetail) message.getAttachment();
        titleText.setText(TextUtils.isEmpty(product.getName()) ? product.getId() : product.getName());
        show(descText, product.getDesc());
        show(urlText, product.getUrl());
        boolean draft = message.getStatus() == MsgStatusEnum.draft;
        sendButton.setVisibility(draft ? View.VISIBLE : View.GONE);
        sendButton.setText(product.getActionText());
    }

    private static void show(TextView view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }
}
