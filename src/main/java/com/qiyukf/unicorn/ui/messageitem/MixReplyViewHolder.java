/*
 * Shows a mixed bot reply as a label above one tappable text row per question. Tapping a row sends
 * a QuestionAttachment, carrying the question text and id plus a QuestionSource with its target
 * and params, as a custom message in this message's Ysf session.
 */
package com.qiyukf.unicorn.ui.messageitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.model.msg.attach.bot.QuestionSource;
import com.qiyukf.unicorn.model.msg.attach.bot.receive.MixReplyAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.send.QuestionAttachment;

/**
 * 混合回复
 */
public class MixReplyViewHolder extends BaseMessageViewHolder {

    private TextView label;
    private LinearLayout questionContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.ysf_message_item_mix_reply;
    }

    @Override
    protected void findViews() {
        label = (TextView) findViewById(R.id.ysf_tv_mix_reply_label);
        questionContainer = (LinearLayout) findViewById(R.id.ysf_ll_mix_reply_question_container);
    }

    @Override
    protected final void bindMessage() {
        final MixReplyAttachment attachment = (MixReplyAttachment) message.getAttachment();
        label.setText(attachment.getLabel());
        // Rows are rebuilt on every bind, so a reused holder never keeps questions from an earlier
        // message.
        questionContainer.removeAllViews();
        for (final MixReplyAttachment.Question item : attachment.getQuestions()) {
            TextView questionView = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_message_tv_mix_reply, questionContainer, false);
            questionView.setText(item.getText());
            // The listener captures this row's question, so each row sends only its own text and
            // id.
            questionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionAttachment textAttachment = new QuestionAttachment();
                    textAttachment.setContent(item.getText());
                    textAttachment.setQuestionId(item.getId());

                    QuestionSource mixReplyAttachment = new QuestionSource();
                    // A null target or null params is sent as an empty string instead.
                    mixReplyAttachment.setTarget(item.getTarget() == null ? "" : item.getTarget());
                    mixReplyAttachment.setParams(item.getParams() == null ? "" : item.getParams());
                    mixReplyAttachment.setQuestion(item.getText());
                    mixReplyAttachment.setQuestionId(item.getId());
                    mixReplyAttachment.setQuestion(textAttachment.getContent());
                    textAttachment.setQuestionSource(mixReplyAttachment);

                    // The outer message is named explicitly because the local variable shadows it.
                    IMMessage message = MessageBuilder.createCustomMessage(MixReplyViewHolder.this.message.getSessionId(), SessionTypeEnum.Ysf, textAttachment);
                    MixReplyViewHolder.this.getHost().getService().sendMessage(message);
                }
            });

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) questionView.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dpToPx(0);
            questionContainer.addView(questionView, layoutParams);
        }
    }
}
