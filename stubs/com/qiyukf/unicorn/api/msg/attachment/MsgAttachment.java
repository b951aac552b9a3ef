// Stand-in for the unserved Qiyu customer-service SDK: what a message carries besides its text.
package com.qiyukf.unicorn.api.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean reload);

    /** Whether a received message with it counts as unread. */
    default boolean countToUnread() {
        return true;
    }
}
