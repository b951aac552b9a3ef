package com.lorlanex.android.tiku.data.mynote;

/** The server's answer to a like; the screens only pass it on. */
public class ThumbUpBean {
}
