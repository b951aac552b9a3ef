/*
 * Reads the server's reply to a sent message: a top-level response code and, inside a nested
 * "values" object, the message UUID and send status. isSessionClose compares the code with 1.
 */
package com.sytenix.oslib.model.message.content;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatResponseMessage extends OnlineServiceMessage {
    private static final String CODE = "code";
    private static final String MESSAGE_UUID = "messageUUID";
    private static final int SEND_FAILURE = -1;
    public static final int SEND_SUCCESS = 0;
    private static final int SESSION_CLOSE_CODE = 1;
    private static final String VALUES = "values";

    public ChatResponseMessage(String content) {
        super(content);
    }

    /**
     * 消息uuid
     */
    public String getMessageUUID() {
        try {
            if (getJSONObject(VALUES).has(MESSAGE_UUID)) {
                return getJSONObject(VALUES).getString(MESSAGE_UUID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null when values has no messageUUID or when reading it throws a JSONException.
        return null;
    }

    /**
     * 消息发送状态
     */
    @Override
    public Integer getSendStatus() {
        try {
            if (getJSONObject(VALUES).has("sendStatus")) {
                return getJSONObject(VALUES).getInt("sendStatus");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing sendStatus gives 0, the same value as SEND_SUCCESS.
        return 0;
    }

    public ChatResponseMessage(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * 响应码
     */
    public int getCode() {
        return getInteger(CODE);
    }

    public boolean isSessionClose() {
        // Only a code of 1 gives true; 0 or any other code gives false.
        return SESSION_CLOSE_CODE == getCode();
    }
}
