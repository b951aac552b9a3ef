/*
 * Builds a request to withdraw an earlier message, identified by its messageUniqueId and a uuid,
 * with the event fixed to withdraw.
 */
package com.sytenix.oslib.model.message.content;

import com.sytenix.timclientlib.utils.TNtpUtils;

import org.json.JSONObject;

public class WithdrawMessage extends OnlineServiceMessage {

    private static final String UUID = "uuid";
    private static final String TIME = "time";
    private static final String MESSAGE_UNIQUE_ID = "messageUniqueId";

    public WithdrawMessage(String body) {
        super(body);
    }

    public WithdrawMessage(JSONObject body) {
        super(body);
    }

    /**
     * setSystemInfo runs first so its stamps are in the body. Then a time from TNtpUtils, the
     * target id and the uuid are added, and setExtra serializes the result last.
     */
    public static WithdrawMessage obtain(String messageId,String uuid) {
        WithdrawMessage message = new WithdrawMessage("");
        message.setSystemInfo();
        message.setEvent(message.getEvent());
        message.setTime(TNtpUtils.getRealTimeMillis());
        message.setMessageUniqueId(messageId);
        message.setUuid(uuid);
        message.setExtra(message.getBody().toString());
        return message;
    }

    /**
     * Overrides the body-based event, so setSystemInfo writes withdraw.
     */
    @Override
    public String getEvent() {
        return "withdraw";
    }

    public void setTime(Long time) {
        put(TIME, time);
    }

    public void setUuid(String uuid) {
        put(UUID, uuid);
    }

    public String getMessageUniqueId() {
        return getString(MESSAGE_UNIQUE_ID);
    }

    @Override
    public void setMessageUniqueId(String messageUniqueId) {
        put(MESSAGE_UNIQUE_ID, messageUniqueId);
    }

}
