/*
 * Attachment tagged with command id 135 that carries one session id string under the key
 * "msgSessionId". The id is set only through the constructor and no setter exists, so it is fixed
 * once the object is built.
 */
package com.qiyukf.unicorn.message.model;

import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.message.model.annotation.CmdId;

@CmdId(value = 135)
public final class SessionIdMessage extends CustomAttachment {

    @AttachTag(value = "msgSessionId")
    private String msgSessionId;

    public SessionIdMessage(String msgSessionId, int mode) {
        this.msgSessionId = msgSessionId;
    }
}
