/*
 * Turns a MsgInfo's text into styled, editable text, using empty text when msg is null or empty;
 * msgInfo itself must not be null.
 */
package com.sylera.user.entity;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

class UserInfoUtils {

    /**
     * The text of a message dialog: the message of msgInfo, or nothing.
     */
    static SpannableStringBuilder getTipsMessage(Context context, MsgInfo msgInfo) {
        return new SpannableStringBuilder(TextUtils.isEmpty(msgInfo.msg) ? "" : msgInfo.msg);
    }
}
