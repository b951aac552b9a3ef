/*
 * Builds an outgoing transfer request under the "chatSwitchNext" event. obtain sets system info,
 * the target endpoint and the attached text, and only then copies the serialized body into extra
 * so that both values are included.
 */
package com.sytenix.oslib.model.message.content;

import org.json.JSONObject;

/**
 * 转接消息
 */
public class ChatSwitchNextMessage extends OnlineServiceMessage {

    private static final String CONTENT = "content";
    private static final String ENDPOINT = "endpoint";

    public ChatSwitchNextMessage(String content) {
        super(content);
    }

    public static ChatSwitchNextMessage obtain(String endpoint, String content) {
        ChatSwitchNextMessage message = new ChatSwitchNextMessage("");
        message.setSystemInfo();
        message.setEndpoint(endpoint);
        message.setContent(content);
        message.setExtra(message.getBody().toString());
        return message;
    }

    public ChatSwitchNextMessage(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getEvent() {
        return "chatSwitchNext";
    }

    /**
     * 转接时附带的内容
     */
    @Override
    public void setContent(String content) {
        // Writes the text under the "content" key of this message's body.
        put(CONTENT, content);
    }

    /**
     * 转接的端点标识
     */
    public void setEndpoint(String endpoint) {
        put(ENDPOINT, endpoint);
    }
}
