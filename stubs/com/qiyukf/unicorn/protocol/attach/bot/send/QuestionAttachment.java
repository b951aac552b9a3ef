// Stand-in for the unserved Qiyu customer-service SDK: a question the user picks from a robot's reply.
package com.qiyukf.unicorn.protocol.attach.bot.send;

import android.content.Context;

import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.model.msg.attach.bot.QuestionSource;

public class QuestionAttachment extends CustomAttachment {
    @AttachTag("content")
    private String content;
    @AttachTag("id")
    private long questionId;
    private QuestionSource questionSource;

    public void setContent(String content) { this.content = content; }
    public String getContent() { return content; }
    public void setQuestionId(long questionId) { this.questionId = questionId; }
    public void setQuestionSource(QuestionSource questionSource) { this.questionSource = questionSource; }

    @Override
    public String getContent(Context context) {
        return content;
    }
}
