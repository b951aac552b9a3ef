/*
 * Attachment tagged with command id 58 carrying text content, a message type that starts as
 * "text", and a sending rate kept as a string.
 */
package com.qiyukf.unicorn.message.model;

import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.message.model.annotation.CmdId;

@CmdId(value = 58)
public class RateTextMessage extends CustomAttachment {

    @AttachTag(value = "content")
    private String content;
    @AttachTag(value = "msgType")
    private String msgType = "text";
    @AttachTag(value = "sendingRate")
    private String sendingRate;

    /**
     * String.valueOf on a float always keeps a decimal part, so 4.5f stores "4.5" and 5f stores
     * "5.0".
     */
    public final void setSendingRate(float sendingRate) {
        this.sendingRate = String.valueOf(sendingRate);
    }

    public final void setTime(long time) {
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setDuration(long duration) {
    }
}
