/*
 * Describes a queue message, read from history or received live, with the queue location, join
 * time and whether cancelling the queue is allowed. location and isLeaveQueue are local state kept
 * outside the body.
 */
package com.sytenix.oslib.model.message.content;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 进入会话历史聊天记录中, 排队信息 或者 收到队列消息
 */
public class ChatQueueMessage extends OnlineServiceMessage {
    private static final String ABANDON_ENABLED = "abandonEnabled";
    private static final String JOIN_QUEUE_TIME = "joinQueueTime";
    private static final String LOCATION = "location";
    /**
     * 排队位置, 为空时从消息中读取
     */
    private String location = "";
    /**
     * 记录已离开排队
     */
    private boolean isLeaveQueue = false;

    public ChatQueueMessage(String content) {
        super(content);
    }

    public String getLocation() {
        // An empty local value falls back to the body's "location" and caches it. Setting ""
        // through setLocation makes the next call read the body again.
        if (TextUtils.isEmpty(location)) {
            location = getString(LOCATION);
        }
        return location;
    }

    public ChatQueueMessage(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * true则展示取消排队按钮
     */
    public Boolean getAbandonEnabled() {
        return getBoolean(ABANDON_ENABLED);
    }

    public Long getJoinQueueTime() {
        return getLong(JOIN_QUEUE_TIME);
    }

    public boolean isLeaveQueue() {
        return isLeaveQueue;
    }

    public void setLeaveQueue(boolean leaveQueue) {
        isLeaveQueue = leaveQueue;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
