// Stand-in for the unserved Qiyu customer-service SDK: notice that a message was taken back.
package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.message.model.CustomAttachment;

public class WithdrawalAttachment extends CustomAttachment {
    private String text;

    public String getText() {
        return text;
    }
}
