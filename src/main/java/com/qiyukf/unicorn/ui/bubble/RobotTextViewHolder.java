/*
 * Shows a sent robot question as a normal text bubble, taking the text from the message's
 * QuestionMessage attachment instead of the message body.
 */
package com.qiyukf.unicorn.ui.bubble;

import android.widget.TextView;

import com.qiyukf.nim.uikit.session.viewholder.TextMessageViewHolder;
import com.qiyukf.unicorn.message.model.QuestionMessage;

public class RobotTextViewHolder extends TextMessageViewHolder {

    @Override
    protected final void bindText(TextView textView) {
        textView.setText(((QuestionMessage) message.getAttachment()).getQuestion());
    }
}
