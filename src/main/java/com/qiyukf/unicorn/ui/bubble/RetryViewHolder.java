/*
 * Renders a retry-connection notice: the attachment text shown as rich text in the title, plus a
 * retry button that is greyed out and disabled while the attachment reports it is connecting.
 * Clicking the button asks the container's connection listener to reconnect, then moves the
 * attachment into its retry state and saves the message.
 */
package com.qiyukf.unicorn.ui.bubble;

import android.view.View;

import com.qiyukf.basesdk.common.util.ScreenUtil;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.notification.RetryAttachment;
import com.qiyukf.unicorn.util.RichTextUtil;

public class RetryViewHolder extends EventBaseHolder {

    @Override
    protected void bindContent() {

        super.bindContent();

        final RetryAttachment attachment = (RetryAttachment) message.getAttachment();
        // The text width limit is 245 dp, converted to pixels for the current screen.
        RichTextUtil.setRichText(titleText, attachment.getText(), ScreenUtil.dipToPx(245f), message.getSessionId(), 0);

        if (attachment.isConnecting()) {
            actionButton.setEnabled(false);
            actionButton.setTextColor(context.getResources().getColor(R.color.ysf_grey_999999));
        } else {
            actionButton.setEnabled(true);
            actionButton.setTextColor(context.getResources().getColor(R.color.ysf_grey_666666));
        }

        actionButton.setText(R.string.ysf_retry_connect);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection listener the click does nothing and the attachment is left
                // unchanged.
                if (getContainer().getConnectionListener() != null) {
                    getContainer().getConnectionListener().onRetryConnect();

                    attachment.retry();
                    NIMClient.getService(MsgService.class).updateMessage(message, true);
                }
            }
        });
    }
}
