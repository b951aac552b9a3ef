/*
 * Attachment tagged with command id 64 that carries one client message id, stored by
 * setMsgIdClient exactly as passed.
 */
package com.qiyukf.unicorn.message.model;

import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.message.model.annotation.CmdId;

@CmdId(value = 64)
public final class ClientMsgIdMessage extends CustomAttachment {

    /**
     * The key spells "msgid" in lower case, so it differs from the field's camel-case name.
     */
    @AttachTag(value = "msgidClient")
    private String msgIdClient;

    public final void setCode(int code) {
    }

    public final void setMsgIdClient(String msgIdClient) {
        this.msgIdClient = msgIdClient;
    }
}
