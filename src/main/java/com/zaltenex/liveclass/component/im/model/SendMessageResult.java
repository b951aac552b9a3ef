/*
 * Outcome of sending a message: a success flag, an error text and the Message itself, all fixed at
 * construction; getters expose the flag and the Message.
 */
package com.zaltenex.liveclass.component.im.model;

import com.zaltenex.im.Message;

/**
 * 发送消息结果
 *
 */
public class SendMessageResult {
    private boolean success;
    private String errorMessage;
    private Message message;

    public SendMessageResult(boolean success, String errorMessage, Message message) {
        this.success = success;
        this.errorMessage = errorMessage;
        this.message = message;
    }

    public boolean getSuccess() {
        return success;
    }

    public Message getMessage() {
        return message;
    }
}
