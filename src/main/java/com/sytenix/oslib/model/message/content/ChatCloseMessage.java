/*
 * Models the session-closed notice under the "chatClose" event, exposing close type, reason and an
 * optional end message from the body. obtain builds an outgoing one holding only system info, and
 * sets extra from the serialized body.
 */
package com.sytenix.oslib.model.message.content;

import org.json.JSONObject;

/**
 * 会话关闭通知消息
 */
public class ChatCloseMessage extends OnlineServiceMessage {
    private static final String CLOSE_TYPE = "closeType";
    private static final String ENDMESSAGE = "endMessage";
    private static final String REASON = "reason";

    public ChatCloseMessage(String content) {
        super(content);
    }

    public static ChatCloseMessage obtain() {
        ChatCloseMessage message = new ChatCloseMessage("");
        message.setSystemInfo();
        message.setExtra(message.getBody().toString());
        return message;
    }

    public boolean hasEndMessage() {
        // Only the key's presence is checked, so a key holding an empty string still counts as an
        // end message.
        if (getBody().has(ENDMESSAGE)) {
            return true;
        }
        return false;
    }

    public ChatCloseMessage(JSONObject jsonObject) {
        super(jsonObject);
    }

    public int getCloseType() {
        return getInteger(CLOSE_TYPE);
    }

    public String getEndMessage() {
        return getString(ENDMESSAGE);
    }

    @Override
    public String getEvent() {
        return "chatClose";
    }

    public String getReason() {
        return getString(REASON);
    }
}
