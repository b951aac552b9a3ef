// Stand-in for the unserved Qiyu customer-service SDK: the remark sent after a robot answer was voted useless.
package com.qiyukf.unicorn.protocol.attach.request;

import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;

public final class EvaluateMessage extends CustomAttachment {
    @AttachTag("msgidClient")
    private String msgIdClient;
    @AttachTag("remark")
    private String remark;

    public void setMsgIdClient(String msgIdClient) { this.msgIdClient = msgIdClient; }
    public void setRemark(String remark) { this.remark = remark; }
}
