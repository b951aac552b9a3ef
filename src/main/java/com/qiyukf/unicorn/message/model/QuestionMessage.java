/*
 * Attachment tagged with command id 63 that carries a question's text and a related client message
 * id under the keys "question" and "questionMsgidClient". It implements DisplayTextProvider by
 * returning the question text itself, so the displayed text and getQuestion always agree.
 */
package com.qiyukf.unicorn.message.model;

import android.content.Context;

import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.DisplayTextProvider;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.message.model.annotation.CmdId;

@CmdId(value = 63)
public class QuestionMessage extends CustomAttachment implements DisplayTextProvider {

    @AttachTag(value = "questionMsgidClient")
    private String questionMsgIdClient;
    @AttachTag(value = "question")
    private String question;

    /**
     * Ignores the context and returns the raw question, which is null until setQuestion is called.
     */
    @Override
    public final String getDisplayText(Context context) {
        return question;
    }

    public final void setTime(long time) {
    }

    public final void setQuestionMsgIdClient(String questionMsgIdClient) {
        this.questionMsgIdClient = questionMsgIdClient;
    }

    public final void setQuestion(String question) {
        this.question = question;
    }

    public final String getQuestion() {
        return question;
    }
}
