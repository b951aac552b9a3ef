/*
 * Renders a separator row from its own layout with no bubble. Only a QuitSessionTipMessage
 * attachment fills in its text, which is built with the current context.
 */
package com.qiyukf.unicorn.ui.bubble;

import android.widget.TextView;

import com.qiyukf.nim.uikit.session.viewholder.MessageViewHolderBase;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;
import com.qiyukf.unicorn.message.model.QuitSessionTipMessage;

public class SeparatorViewHolder extends MessageViewHolderBase {
    private TextView contentView;

    @Override
    protected int getLayoutId() {
        return R.layout.ysf_message_item_separator;
    }

    @Override
    protected void initViews() {
        contentView = (TextView) findView(R.id.ysf_message_item_separator_text);
    }

    @Override
    protected void bindContent() {
        MsgAttachment attachment = message.getAttachment();
        // Other attachment types set no text.
        if (attachment instanceof QuitSessionTipMessage) {
            contentView.setText(((QuitSessionTipMessage) attachment).getContent(context));
        }
    }

    @Override
    protected boolean showsBubble() {
        return true;
    }

    @Override
    protected boolean hasBubble() {
        return false;
    }

}
