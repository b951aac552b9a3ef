/*
 * Tells listeners that a question has closed, identified by its id.
 */
package com.zaltenex.liveclass.module.answercard.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnQuestionCloseEvent extends BaseEvent {
    private long questionId;

    public OnQuestionCloseEvent(long questionId) {
        this.questionId = questionId;
    }

    public long getQuestionId() {
        return questionId;
    }
}
