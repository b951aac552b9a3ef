// Stand-in for the unserved Qiyu customer-service SDK: a goods row of an order list, sent back as a question.
package com.qiyukf.unicorn.model.msg.attach.bot.send;

import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.model.msg.attach.bot.QuestionSource;

public class OrderQuestionAttachment extends CustomAttachment {
    @AttachTag("content")
    private String content;
    private QuestionSource questionSource;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public void setQuestionSource(QuestionSource questionSource) { this.questionSource = questionSource; }
}
