/*
 * Event posted on the RxBus with a question id and an index; the presenter passes the index to the
 * view's showQuestion as its second argument.
 */
package com.zaltenex.liveclass.module.answercard.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnQuestionCreateEvent extends BaseEvent {
    private long questionId;
    private int index;

    public OnQuestionCreateEvent(long questionId, int index) {
        this.questionId = questionId;
        this.index = index;
    }

    public long getQuestionId() {
        return questionId;
    }

    public int getIndex() {
        return index;
    }
}
