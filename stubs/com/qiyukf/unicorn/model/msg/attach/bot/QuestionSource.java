// Stand-in for the unserved Qiyu customer-service SDK: which robot question a sent question answers.
package com.qiyukf.unicorn.model.msg.attach.bot;

public class QuestionSource {
    private String target;
    private String params;
    private String question;
    private long questionId;

    public void setTarget(String target) { this.target = target; }
    public void setParams(String params) { this.params = params; }
    public void setQuestion(String question) { this.question = question; }
    public void setQuestionId(long questionId) { this.questionId = questionId; }
}
