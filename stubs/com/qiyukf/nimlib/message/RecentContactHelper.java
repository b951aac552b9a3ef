// Stand-in for the unserved Qiyu customer-service SDK: message kinds by code.
package com.qiyukf.nimlib.message;

import com.qiyukf.unicorn.api.msg.MsgTypeEnum;

public final class RecentContactHelper {
    public static MsgTypeEnum msgTypeOf(int code) {
        return code >= 0 && code < MsgTypeEnum.values().length ? MsgTypeEnum.values()[code] : MsgTypeEnum.custom;
    }
}
