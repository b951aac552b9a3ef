package com.zaltenex.liveclass.component.chat.model;

import android.content.Context;

/**
 * Turns smiley codes in chat text into pictures. The room ships no smiley pictures here, so the
 * text is shown as written.
 */
public class SmileysUtils {
    private static final SmileysUtils INSTANCE = new SmileysUtils();

    public static SmileysUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public CharSequence parseSmileys(Context context, CharSequence text) {
        return text;
    }
}
