/*
 * Builds the outgoing message that submits a visitor form under the "chatSubmitInquiry" event.
 * obtain stores the caller's field map under "payloads" and then copies the serialized body into
 * extra. Entries added to the map after obtain returns do not reach the extra text.
 */
package com.sytenix.oslib.model.message.content;

import java.util.Map;

import org.json.JSONObject;

/**
 * 提交访客表单信息消息
 */
public class ChatSubmitInquiryMessage extends OnlineServiceMessage {
    private static final String PAYLOADS = "payloads";

    public ChatSubmitInquiryMessage(String content) {
        super(content);
    }

    public static ChatSubmitInquiryMessage obtain(Map<String, Object> inputMap) {
        ChatSubmitInquiryMessage message = new ChatSubmitInquiryMessage("");
        message.setSystemInfo();
        message.setPayloads(inputMap);
        message.setExtra(message.getBody().toString());
        return message;
    }

    public ChatSubmitInquiryMessage(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getEvent() {
        return "chatSubmitInquiry";
    }

    public void setPayloads(Map<String, Object> payloads) {
        put(PAYLOADS, payloads);
    }
}
