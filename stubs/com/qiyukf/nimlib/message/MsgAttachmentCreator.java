// Stand-in for the unserved Qiyu customer-service SDK: rebuilds an attachment from its JSON (the only one kept here is the product card).
package com.qiyukf.nimlib.message;

import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

public final class MsgAttachmentCreator {
    public MsgAttachment createAttachment(int msgTypeCode, String json) {
        return msgTypeCode == MsgTypeEnum.custom.ordinal() ? ProductDetail.fromJson(json) : null;
    }
}
