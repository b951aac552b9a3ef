// Stand-in for the unserved Qiyu customer-service SDK: the latest message of a conversation and how many are unread.
package com.qiyukf.nimlib.message;

public class RecentContactImpl {
    private final MessageImpl lastMessage;
    private final int unreadCount;

    public RecentContactImpl(MessageImpl lastMessage, int unreadCount) {
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    public MessageImpl getLastMessage() { return lastMessage; }
    public int getUnreadCount() { return unreadCount; }
}
