/*
 * Callbacks an IM client reports through: the login result, room info and its failures, the
 * customer-service user list, conversation switches, message status, load progress, history
 * queries and new messages.
 */
package com.zaltenex.im;

import java.util.List;

/**
 * 即时消息(咨询老师/助教)的回调
 */
public interface IMListener {
    void onLoginSuccess();

    void onLoginFail(int code, long aid, String reason);

    void onQueryRoomInfoFail(int code, String reason);

    void onRoomInfoChange(boolean multiTalk);

    void onCSListChange(List<User> users);

    void onConversationOpened(long uid);

    void onForceSwitchConversation(long uid);

    void onMessageStatusChange(Message message);

    void onMessageLoadStatusChange(Message message);

    void onMessageLoadProgress(Message message, long all, long current);

    void onQueryHistoryMessageSuccess(boolean isNoMoreData, long uid, List<Message> messages);

    void onQueryHistoryMessageFail(int code, String reason);

    void onNewMessageNotify(List<Message> messages);
}
