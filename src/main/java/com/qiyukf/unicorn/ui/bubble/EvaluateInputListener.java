/*
 * Receives the outcome of the remark dialog opened for a robot answer rating and sends the remark
 * as an EvaluateMessage keyed by the rated message's uuid. Each path first rechecks
 * RobotEvaluationViewHolder.isEvaluable, because the session's service may have changed since the
 * dialog opened. If the answer is no longer evaluable, only a toast is shown.
 */
package com.qiyukf.unicorn.ui.bubble;

import com.qiyukf.basesdk.common.util.ToastUtil;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.net.MessageSender;
import com.qiyukf.unicorn.protocol.attach.notification.RobotAttachment;
import com.qiyukf.unicorn.protocol.attach.request.EvaluateMessage;
import com.qiyukf.unicorn.widget.dialog.InputDialog;

final class EvaluateInputListener implements InputDialog.InputListener {
    final RobotEvaluationViewHolder holder;
    final RobotAttachment attachment;

    EvaluateInputListener(RobotEvaluationViewHolder holder, RobotAttachment attachment) {
        this.holder = holder;
        this.attachment = attachment;
    }

    @Override
    public void onDiscard() {
        // Discarding still sends an EvaluateMessage, with an empty remark, so the server gets a
        // reply to the rating either way.
        if (holder.isEvaluable(attachment)) {
            final EvaluateMessage response = new EvaluateMessage();
            response.setMsgIdClient(holder.message.getUuid());
            response.setRemark("");
            MessageSender.send(response, holder.message.getSessionId(), false);
        } else {
            ToastUtil.showToast(R.string.ysf_robot_evaluate_disable);
        }
    }

    @Override
    public void onSubmit(final String remark) {
        if (holder.isEvaluable(attachment)) {
            // The bubble text is updated before the send completes; the hint comes back only when
            // the remark is empty.
            holder.contentView.setText(remark);
            holder.contentView.setHint(holder.contentView.length() == 0 ? attachment.getHint(holder.context) : null);

            final EvaluateMessage response = new EvaluateMessage();
            response.setMsgIdClient(holder.message.getUuid());
            response.setRemark(remark);

            MessageSender.send(response, holder.message.getSessionId(), false).setCallback(new RequestCallbackWrapper() {
                @Override
                public void onResult(int code, Object o, Throwable throwable) {
                    if (code != 200) {
                        ToastUtil.showToast(R.string.ysf_network_error);
                        return;
                    }
                    ToastUtil.showToast("感谢您的反馈");
                    // The remark is stored on the attachment and the message saved only after the
                    // server accepts it with code 200.
                    attachment.setRemark(remark);
                    NIMClient.getService(MsgService.class).updateIMMessageStatus(holder.message, true);
                }
            });
        } else {
            ToastUtil.showToast(R.string.ysf_robot_evaluate_disable);
        }
    }
}
