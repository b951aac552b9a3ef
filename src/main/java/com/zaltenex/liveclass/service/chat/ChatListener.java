package com.zaltenex.liveclass.service.chat;

/**
 * Callbacks are delivered from ChatService's handler, which runs on the main looper.
 */
public interface ChatListener {
    /**
     * 聊天开关状态改变
     *
     * @param allTextEnabled 聊天开关状态
     */
    void onAllTextEnabledChanged(boolean allTextEnabled);

    /**
     * 个人聊天权限变化
     *
     * @param textEnabled 个人聊天权限状态
     */
    void onTextEnabledChanged(boolean textEnabled);

    /**
     * 聊天间隔时间限制
     *
     * @param timeLimit 聊天间隔，单位为秒，0表示没有间隔限制
     */
    void onTextTimeLimitChanged(int timeLimit);

    /**
     * 聊天内容长度限制
     *
     * @param lengthLimit 聊天内容长度限制，单位为字符串长度，0表示没有长度限制
     */
    void onTextLengthLimitChanged(int lengthLimit);

    /**
     * 新消息回调
     *
     * @param message 新消息内容
     */
    void onMessageReceived(UserChatInfo message);

    /**
     * 收到发送结果通知
     *
     * @param reason 错误码,0表示成功，非0表示失败
     */
    void onSendResult(int reason);
}
