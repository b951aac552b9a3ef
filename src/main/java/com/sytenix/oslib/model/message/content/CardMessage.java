/*
 * Builds and reads a customer-service card message whose fields live in the message's JSON body.
 * obtain fills the body in a fixed order: system info, event, message type, then card content.
 * Only after that does it copy the serialized body into extra, so the extra text carries every
 * field set before it.
 */
package com.sytenix.oslib.model.message.content;

import org.json.JSONObject;

/**
 * 智能客服卡片消息
 */
public class CardMessage extends OnlineServiceMessage {
    public CardMessage(String content) {
        super(content);
    }

    public static CardMessage obtain(JSONObject content, int messageType) {
        CardMessage cardMessage = new CardMessage("");
        cardMessage.setSystemInfo();
        // getEvent is overridden below to return "chatMessage", so this stores that fixed event
        // name in the body.
        cardMessage.setEvent(cardMessage.getEvent());
        cardMessage.setMessageType(messageType);
        cardMessage.setContent(content);
        cardMessage.setExtra(cardMessage.getBody().toString());
        return cardMessage;
    }

    public CardMessage(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getContent() {
        return getString("content");
    }

    @Override
    public String getEvent() {
        return "chatMessage";
    }

    @Override
    public Integer getMessageType() {
        return getInteger("messageType");
    }

    /**
     * 设置内容
     */
    public void setContent(JSONObject content) {
        put("content", content);
    }

    /**
     * 设置消息类型
     */
    public void setMessageType(int messageType) {
        put("messageType", messageType);
    }
}
