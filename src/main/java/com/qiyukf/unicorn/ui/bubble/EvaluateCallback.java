/*
 * Handles the server reply to a robot answer rating sent by RobotEvaluationViewHolder.evaluate. On
 * success it stores the rating on the message's RobotAttachment and saves the message status.
 * Then, for a rating other than 2 on a still-evaluable answer, it either opens an InputDialog
 * whose EvaluateInputListener collects a remark, or sends an EvaluateMessage with an empty remark
 * right away.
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

final class EvaluateCallback extends RequestCallbackWrapper {
    final RobotEvaluationViewHolder holder;
    final RobotAttachment attachment;
    final int evaluateType;

    EvaluateCallback(RobotEvaluationViewHolder holder,
            RobotAttachment attachment, int evaluateType) {
        this.holder = holder;
        this.attachment = attachment;
        this.evaluateType = evaluateType;
    }

    @Override
    public void onResult(int code, Object o, Throwable throwable) {
        // Only code 200 counts as success; any other code shows a network-error toast and leaves
        // the attachment as it was.
        if (code != 200) {
            ToastUtil.showToast(R.string.ysf_network_error);
            return;
        }
        attachment.setEvaluateType(evaluateType);
        // A rating of 2 drops any remark stored earlier, since remarks are only gathered for other
        // ratings.
        if (evaluateType == 2) {
            attachment.setRemark(null);
        }
        NIMClient.getService(MsgService.class).updateIMMessageStatus(holder.message, false);
        if (evaluateType == 2 || !holder.isEvaluable(attachment)) {
            return;
        }
        if (attachment.canRemark()) {
            // The attachment is read again from the message, and that instance is the one the
            // dialog and its listener work on.
            RobotAttachment attachment = (RobotAttachment) holder.message.getAttachment();
            InputDialog dialog = new InputDialog(holder.context);
            dialog.setTextAndHint(attachment.getRemark(), attachment.getHint(holder.context));
            dialog.setListener(new EvaluateInputListener(holder, attachment));
            dialog.show();
        } else {
            EvaluateMessage response = new EvaluateMessage();
            response.setMsgIdClient(holder.message.getUuid());
            response.setRemark("");
            MessageSender.send(response, holder.message.getSessionId(), false);
        }
    }
}
