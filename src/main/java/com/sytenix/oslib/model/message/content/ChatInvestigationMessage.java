/*
 * Holds the satisfaction-survey prompt sent after a session closes: survey URL, guide text, end
 * message, close state and whether the session was already rated. copyPrompt makes a second
 * instance from the body's JSON text and marks it through flag, so callers can tell a copied
 * prompt from a received one.
 */
package com.sytenix.oslib.model.message.content;

import org.json.JSONObject;

/**
 * 会话关闭后,满意度调查消息
 */
public class ChatInvestigationMessage extends OnlineServiceMessage {
    public static final String ALREADYINVESTIGATION = "alreadyInvestigation";
    public static final String UNIQUEID = "uniqueId";
    public static final String MAINUNIQUEID = "mainUniqueId";
    /**
     * 结束会话的消息
     */
    private static final String ENDMESSAGE = "endMessage";
    /**
     * 满意度投票URL
     */
    private static final String INVESTIGATION_URL = "investigationUrl";
    /**
     * 满意度引导语
     */
    private static final String INVESTIGATION_WELCOME = "investigationWelcome";
    /**
     * 会话是否关闭
     */
    private static final String IS_CLOSE = "isClose";
    /**
     * 标记由copyPrompt复制出的消息
     */
    public boolean flag = false;

    public ChatInvestigationMessage(String content) {
        super(content);
    }

    public ChatInvestigationMessage copyPrompt() {
        // Fields come from the serialized body only. State outside the body, such as flag, is not
        // carried over, and flag is then set to true on the copy.
        ChatInvestigationMessage evaluateMessage = new ChatInvestigationMessage(getBody().toString());
        evaluateMessage.flag = true;
        return evaluateMessage;
    }

    public boolean hasEndMessage() {
        // Presence of the key is enough, even if its value is empty.
        if (getBody().has(ENDMESSAGE)) {
            return true;
        }
        return false;
    }

    public boolean isClose() {
        Boolean isClose = getBoolean(IS_CLOSE);
        // When getBoolean gives null, the session is reported as not closed.
        return isClose != null ? isClose : false;
    }

    public ChatInvestigationMessage(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * 当前会话是否已评价
     */
    public int getAlreadyInvestigation() {
        return getInteger(ALREADYINVESTIGATION);
    }

    /**
     * 结束会话后的消息
     */
    public String getEndMessage() {
        return getString(ENDMESSAGE);
    }

    /**
     * 满意度投票URL
     */
    public String getInvestigationUrl() {
        return getString(INVESTIGATION_URL);
    }

    /**
     * 满意度引导语
     */
    public String getInvestigationWelcome() {
        return getString(INVESTIGATION_WELCOME);
    }
}
