/*
 * Tells listeners the student's own answer to a question, with the same three fields as
 * CommitAnswerEvent: the id, the int type and the answer text.
 */
package com.zaltenex.liveclass.module.answercard.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnMyAnswerEvent extends BaseEvent {
    private long questionId;
    private int questionType;
    private String answer;

    public OnMyAnswerEvent(long questionId, int questionType, String answer) {
        this.questionId = questionId;
        this.questionType = questionType;
        this.answer = answer;
    }

    public long getQuestionId() {
        return questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getAnswer() {
        return answer;
    }
}
