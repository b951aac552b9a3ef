/*
 * Attachment tagged with command id 113 that declares no AttachTag fields of its own.
 */
package com.qiyukf.unicorn.message.model;

import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.CmdId;

@CmdId(value = 113)
public class PlaceholderMessage extends CustomAttachment {

    public final void setIndex(int index) {
    }
}
