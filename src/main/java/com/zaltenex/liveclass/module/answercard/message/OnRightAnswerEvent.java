/*
 * Tells listeners the right answer to a question, carrying its id, its int type and the answer as
 * text, but not the student's own answer.
 */
package com.zaltenex.liveclass.module.answercard.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnRightAnswerEvent extends BaseEvent {
    private long questionId;
    private int questionType;
    private String rightAnswer;

    public OnRightAnswerEvent(long questionId, int questionType, String rightAnswer) {
        this.questionId = questionId;
        this.questionType = questionType;
        this.rightAnswer = rightAnswer;
    }

    public long getQuestionId() {
        return questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }
}
