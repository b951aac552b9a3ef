/*
 * Implements every IMListener callback as an empty method, so a listener can extend it and
 * override only the callbacks it needs.
 */
package com.zaltenex.im;

import java.util.List;

/**
 * IMListener的空实现, 只覆盖需要的回调
 */
public class IMListenerImpl implements IMListener {
    /**
     * Every body here is empty, so an override need not call super; a method added to IMListener
     * needs an empty body here too, or this class no longer compiles.
     */
    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onLoginFail(int code, long aid, String reason) {
    }

    @Override
    public void onQueryRoomInfoFail(int code, String reason) {
    }

    @Override
    public void onRoomInfoChange(boolean multiTalk) {
    }

    @Override
    public void onCSListChange(List<User> users) {
    }

    @Override
    public void onConversationOpened(long uid) {
    }

    @Override
    public void onForceSwitchConversation(long uid) {
    }

    @Override
    public void onMessageStatusChange(Message message) {
    }

    @Override
    public void onMessageLoadStatusChange(Message message) {
    }

    @Override
    public void onMessageLoadProgress(Message message, long all, long current) {
    }

    @Override
    public void onQueryHistoryMessageSuccess(boolean isNoMoreData, long uid, List<Message> messages) {
    }

    @Override
    public void onQueryHistoryMessageFail(int code, String reason) {
    }

    @Override
    public void onNewMessageNotify(List<Message> messages) {
    }
}
