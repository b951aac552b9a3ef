/*
 * Attachment tagged with command id 26 holding an optional tip message; getContent shows that
 * message or, when it is absent, a bracketed default string from resources.
 */
package com.qiyukf.unicorn.message.model;

import android.content.Context;
import android.text.TextUtils;

import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.message.model.annotation.CmdId;

@CmdId(value = 26)
public class QuitSessionTipMessage extends CustomAttachment {

    @AttachTag(value = "message")
    private String message;

    public final void setTime(long time) {
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getContent(Context context) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back; a resource text of "Left"
        // would give "[Left]".
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return "[" + context.getString(R.string.ysf_msg_quit_session_tips) + "]";
    }
}
