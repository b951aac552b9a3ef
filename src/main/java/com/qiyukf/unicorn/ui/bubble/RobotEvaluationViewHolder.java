/*
 * Shows a robot answer as a clickable option list, with a useful/useless rating area under it and
 * an optional remark field. Header, items and footer come from the message's RobotAttachment, and
 * a tapped option is sent back into the session. Rating goes through evaluate, which sends a
 * ClientMsgIdMessage and hands the reply to EvaluateCallback; that callback may open an
 * InputDialog handled by EvaluateInputListener. isEvaluable gates each rating action.
 */
package com.qiyukf.unicorn.ui.bubble;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qiyukf.basesdk.common.util.ToastUtil;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornManager;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.model.RobotOption;
import com.qiyukf.unicorn.net.MessageSender;
import com.qiyukf.unicorn.protocol.attach.notification.RobotAttachment;
import com.qiyukf.unicorn.message.model.ClientMsgIdMessage;
import com.qiyukf.unicorn.message.model.QuestionMessage;
import com.qiyukf.unicorn.widget.dialog.InputDialog;

import java.util.List;

public class RobotEvaluationViewHolder extends ClickableListHolder {
    /**
     * Package-visible so EvaluateInputListener can write the submitted remark into it.
     */
    TextView contentView;
    private View evaluationContainer;
    private View usefulButton;
    private View uselessButton;

    @Override
    protected void inflateContentView() {
        super.inflateContentView();
        // The rating layout is inflated without attaching it, then appended to contentLayout after
        // the list content built by super.inflateContentView.
        View container = LayoutInflater.from(context).inflate(R.layout.ysf_message_item_robot_evaluation, contentLayout, false);
        evaluationContainer = container;
        usefulButton = container.findViewById(R.id.ysf_robot_evaluate_useful);
        uselessButton = evaluationContainer.findViewById(R.id.ysf_robot_evaluate_useless);
        contentView = (TextView) evaluationContainer.findViewById(R.id.ysf_robot_evaluation_content);
        contentLayout.addView(evaluationContainer);
    }

    @Override
    protected void bindContent() {
        super.bindContent();
        final RobotAttachment attachment = (RobotAttachment) message.getAttachment();
        // A rating type of 0 or less hides the whole rating area. It is also hidden for an answer
        // whose service is neither the session's current nor its last one.
        if (attachment.getEvaluateType() <= 0 || !isEvaluable(attachment)) {
            evaluationContainer.setVisibility(View.GONE);
            return;
        }
        evaluationContainer.setVisibility(View.VISIBLE);
        // evaluate type 2 = useful, 3 = useless
        usefulButton.setSelected(attachment.getEvaluateType() == 2);
        uselessButton.setSelected(attachment.getEvaluateType() == 3);
        updateContentVisibility(attachment.getEvaluateType());
        usefulButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an already selected button does nothing, so a rating is only sent again
                // when it changes.
                if (!usefulButton.isSelected()) {
                    if (isEvaluable(attachment)) {
                        evaluate(2);
                    } else {
                        ToastUtil.showToast(R.string.ysf_robot_evaluate_disable);
                    }
                }
            }
        });
        uselessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!uselessButton.isSelected()) {
                    if (isEvaluable(attachment)) {
                        evaluate(3);
                    } else {
                        ToastUtil.showToast(R.string.ysf_robot_evaluate_disable);
                    }
                }
            }
        });
    }

    boolean isEvaluable(RobotAttachment attachment) {
        // A service id of 0 is never evaluable, even if the session manager also reports 0.
        if (attachment.getServiceId() == 0) {
            return false;
        }
        String sessionId = message.getSessionId();
        // Example: attachment service 5 with current 7 and last 5 returns true; with current 7 and
        // last 6 it returns false.
        return attachment.getServiceId() == UnicornManager.getSessionManager().getServiceId(sessionId) || attachment.getServiceId() == UnicornManager.getSessionManager().getLastServiceId(sessionId);
    }

    private void evaluate(int type) {
        // The buttons are selected at once, before the server replies; EvaluateCallback writes the
        // type into the attachment only on success.
        usefulButton.setSelected(type == 2);
        uselessButton.setSelected(type == 3);
        final RobotAttachment attachment = (RobotAttachment) message.getAttachment();
        ClientMsgIdMessage response = new ClientMsgIdMessage();
        response.setMsgIdClient(message.getUuid());
        // The code carries the rating type (2 or 3), and the client message id points to the rated
        // answer.
        response.setCode(type);

        MessageSender.send(response, message.getSessionId(), false).setCallback(new EvaluateCallback(this, attachment, type));
        updateContentVisibility(type);

        // Rating 3 also notifies the container's proxy right after sending, without waiting for
        // the reply.
        if (type == 3) {
            getContainer().getProxy().onRobotAnswerUseless();
        }
    }

    private void updateContentVisibility(int evaluateType) {
        RobotAttachment attachment = (RobotAttachment) message.getAttachment();
        // The remark field appears only for rating 3 when the attachment allows a remark. Tapping
        // it reopens the remark dialog with the stored remark, rechecking isEvaluable first.
        if (evaluateType == 3 && attachment.canRemark()) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(attachment.getRemark());
            contentView.setHint(contentView.length() == 0 ? attachment.getHint(context) : null);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isEvaluable(attachment)) {
                        // The attachment is read again from the message at tap time, not taken
                        // from the one captured when the field was bound.
                        RobotAttachment attachment = (RobotAttachment) message.getAttachment();
                        InputDialog dialog = new InputDialog(context);
                        dialog.setTextAndHint(attachment.getRemark(), attachment.getHint(context));
                        dialog.setListener(new EvaluateInputListener(RobotEvaluationViewHolder.this, attachment));
                        dialog.show();
                    } else {
                        ToastUtil.showToast(R.string.ysf_robot_evaluate_disable);
                    }
                }
            });
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void bindItemText(TextView itemView, Object itemData) {
        RobotOption option = (RobotOption) itemData;
        itemView.setText(option.text);
    }

    @Override
    protected final int getHeaderRichTextType() {
        RobotAttachment attachment = (RobotAttachment) message.getAttachment();
        // A null attachment yields header type 0.
        return attachment != null ? attachment.getHeaderType() : 0;
    }

    @Override
    protected final List<RobotOption> getItems() {
        RobotAttachment attachment = (RobotAttachment) message.getAttachment();
        List<RobotOption> options = attachment.getOptions();
        // With no title and exactly one option that has its own title, that option becomes the
        // header and no list is shown. For example, an empty title with a single option titled "A"
        // gives header "A" and null items.
        if (TextUtils.isEmpty(attachment.getTitle()) && options != null && options.size() == 1 && !TextUtils.isEmpty(options.get(0).title)) {
            return null;
        }
        return options;
    }

    @Override
    protected final String getHeaderText() {
        RobotAttachment attachment = (RobotAttachment) message.getAttachment();
        List<RobotOption> options = attachment.getOptions();
        if (TextUtils.isEmpty(attachment.getTitle()) && options != null && options.size() == 1 && !TextUtils.isEmpty(options.get(0).title)) {
            return options.get(0).title;
        }
        if (!TextUtils.isEmpty(attachment.getTitle())) {
            return attachment.getTitle();
        }
        // Null when neither the attachment title nor the single-option rule gives a header.
        return null;
    }

    @Override
    protected final String getFooterText() {
        return ((RobotAttachment) message.getAttachment()).getFooterText();
    }

    @Override
    protected final boolean isHeaderRichText() {
        message.getAttachment();
        return true;
    }

    @Override
    protected final boolean isFooterRichText() {
        return ((RobotAttachment) message.getAttachment()).hasFooterLink();
    }

    @Override
    protected final void onItemClicked(Object itemData) {
        RobotOption option = (RobotOption) itemData;
        IMMessage msg;
        // Robot type 1 sends a custom QuestionMessage carrying the option time and this answer's
        // uuid. Other types send the option text as a plain text message already marked
        // successful.
        if (UnicornManager.getSessionManager().getRobotType(message.getSessionId()) == 1) {
            QuestionMessage question = new QuestionMessage();
            question.setTime(option.time);
            question.setQuestion(option.text);
            question.setQuestionMsgIdClient(message.getUuid());
            msg = MessageBuilder.createCustomMessage(message.getSessionId(), message.getSessionType(), question);
        } else {
            msg = MessageBuilder.createTextMessage(message.getSessionId(), message.getSessionType(), option.text);
            msg.setStatus(MsgStatusEnum.success);
        }
        getContainer().getProxy().sendMessage(msg);
    }
}
