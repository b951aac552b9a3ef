// Stand-in for the unserved Qiyu customer-service SDK: emoji codes in a message; no emoji pictures here, so the
// text stays as written.
package com.qiyukf.nim.uikit.session.emoji;

import android.content.Context;

public final class EmojiParser {
    public static CharSequence replaceEmoji(Context context, String text, String sessionId) { return text == null ? "" : text; }
}
