// Stand-in for the unserved Qiyu customer-service SDK: rebuilds an attachment from its JSON (only the product card is rebuilt).
package com.qiyukf.nimlib.message;

import com.qiyukf.basesdk.utils.JsonHelper;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public final class MsgAttachmentCreator {
    public MsgAttachment createAttachment(int msgTypeCode, String json) {
        JSONObject o = JsonHelper.parse(json);
        return o != null && "product".equals(o.optString("type")) ? ProductDetail.fromJson(json) : null;
    }
}
