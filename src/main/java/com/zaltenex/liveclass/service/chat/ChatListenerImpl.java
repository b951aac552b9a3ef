/*
 * Implements every ChatListener callback as a no-op. A listener can extend it and override only
 * the events it needs, instead of implementing all six methods.
 */
package com.zaltenex.liveclass.service.chat;

public class ChatListenerImpl implements ChatListener {
    @Override
    public void onAllTextEnabledChanged(boolean allTextEnabled) {

    }

    @Override
    public void onTextEnabledChanged(boolean textEnabled) {

    }

    @Override
    public void onTextTimeLimitChanged(int timeLimit) {

    }

    @Override
    public void onTextLengthLimitChanged(int lengthLimit) {

    }

    @Override
    public void onMessageReceived(UserChatInfo message) {

    }

    @Override
    public void onSendResult(int reason) {
    }
}
