/*
 * Renders the notice for a withdrawn message: the header is hidden, and the attachment text fills
 * a plain row from its own layout, with no bubble and no top or bottom padding.
 */
package com.qiyukf.unicorn.ui.bubble;

import android.view.View;
import android.widget.TextView;

import com.qiyukf.nim.uikit.session.viewholder.MessageViewHolderBase;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.notification.WithdrawalAttachment;

public class WithdrawalViewHolder extends MessageViewHolderBase {
    private TextView contentView;
    private WithdrawalAttachment withdrawalAttachment;

    @Override
    protected int getLayoutId() {
        return R.layout.ysf_message_item_withdrawal_notify;
    }

    @Override
    protected void initViews() {
        contentView = (TextView) findView(R.id.ysf_tv_msg_item_withdrawal_text);
    }

    @Override
    protected void bindContent() {
        // The header view is hidden on every bind, so a withdrawal notice never shows one.
        headerView.setVisibility(View.GONE);
        final WithdrawalAttachment attachment = (WithdrawalAttachment) message.getAttachment();
        withdrawalAttachment = attachment;
        contentView.setText(attachment.getText());
    }

    @Override
    protected boolean showsBubble() {
        return true;
    }

    @Override
    protected int getPaddingTop() {
        return 0;
    }

    @Override
    protected int getPaddingBottom() {
        return 0;
    }

    @Override
    protected boolean hasBubble() {
        return false;
    }

}
