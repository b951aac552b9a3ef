// Stand-in for the unserved Qiyu customer-service SDK: a message as the host app sees it.
package com.qiyukf.unicorn.api.msg;

import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

public interface UnicornMessage {
    MsgTypeEnum getMsgType();
    String getContent();
    MsgAttachment getAttachment();
}
