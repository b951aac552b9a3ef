/*
 * Attachment tagged with command id 24 that carries one text body under the key "content", stored
 * by setContent exactly as passed, null included.
 */
package com.qiyukf.unicorn.message.model;

import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.message.model.annotation.CmdId;

@CmdId(value = 24)
public class TextMessage extends CustomAttachment {

    @AttachTag(value = "content")
    private String content;

    public final void setTime(long time) {
    }

    public final void setContent(String content) {
        this.content = content;
    }
}
