// Stand-in for the unserved Qiyu customer-service SDK: a text bubble.
package com.qiyukf.nim.uikit.session.viewholder;

import android.widget.TextView;

import com.qiyukf.unicorn.R;

public class TextMessageViewHolder extends MsgViewHolderBase {
    private TextView textView;

    @Override
    protected int getContentResId() {
        return R.layout.ysf_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        textView = (TextView) findViewById(R.id.ysf_message_item_text);
    }

    @Override
    protected void bindContentView() {
        bindText(textView);
    }

    protected void bindText(TextView textView) {
        textView.setText(message.getContent());
    }
}
