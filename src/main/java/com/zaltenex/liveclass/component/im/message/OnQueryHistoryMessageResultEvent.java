/*
 * Event reporting the outcome of a history-message query as a success flag plus the list of
 * messages. Both values are set once in the constructor and returned unchanged by the getters.
 */
package com.zaltenex.liveclass.component.im.message;

import com.zaltenex.im.Message;
import com.zaltenex.liveclass.base.event.BaseEvent;

import java.util.List;

/**
 * 历史消息查询结果
 *
 */
public class OnQueryHistoryMessageResultEvent extends BaseEvent {
    private boolean success;
    private List<Message> messages;

    public OnQueryHistoryMessageResultEvent(boolean success, List<Message> messages) {
        this.success = success;
        this.messages = messages;
    }

    public boolean getSuccess() {
        return success;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
