// Stand-in for the unserved Qiyu customer-service SDK: web addresses, phone numbers and mail addresses become links.
package com.qiyukf.nim.uikit.session.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;

public final class LinkifyHelper {
    public static CharSequence linkify(Context context, CharSequence text) {
        SpannableString s = new SpannableString(text);
        Linkify.addLinks(s, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES);
        return s;
    }
}
