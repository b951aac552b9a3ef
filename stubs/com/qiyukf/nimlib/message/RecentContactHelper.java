// Stand-in for the unserved Qiyu customer-service SDK: message kinds by code, and the latest message of a conversation.
package com.qiyukf.nimlib.message;

import com.qiyukf.unicorn.api.msg.MsgTypeEnum;

public final class RecentContactHelper {
    public static MsgTypeEnum msgTypeOf(int code) {
        return code >= 0 && code < MsgTypeEnum.values().length ? MsgTypeEnum.values()[code] : MsgTypeEnum.custom;
    }

    public static String makeSessionKey(String sessionId, int sessionType) {
        return sessionType + "/" + sessionId;
    }

    public static RecentContactImpl buildRecentWithUnread(MessageImpl last, int unread) {
        return new RecentContactImpl(last, unread);
    }
}
