/*
 * Carries both answers needed to show a published answer beside the student's own, the same pair
 * that PublishAnswerDialog.showResult takes.
 */
package com.zaltenex.liveclass.module.answercard.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * 公布答案: 题目id, 题型, 我的答案, 正确答案
 */
public class OnPublishAnswerEvent extends BaseEvent {
    private long questionId;
    private int questionType;
    /**
     * May be null or empty when the student did not answer; PublishAnswerDialog.showResult shows a
     * placeholder in both cases.
     */
    private String myAnswer;
    private String rightAnswer;

    public OnPublishAnswerEvent(long questionId, int questionType, String myAnswer, String rightAnswer) {
        this.questionId = questionId;
        this.questionType = questionType;
        this.myAnswer = myAnswer;
        this.rightAnswer = rightAnswer;
    }

    public long getQuestionId() {
        return questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }
}
