package com.lorlanex.android.tiku.utils;

import android.graphics.Bitmap;
import android.text.format.DateUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {

    /** URL-encodes text that is not plain ASCII, so it can go in a header or JSON field as is. */
    public static String encodeChinese(String text) {
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0x7f) {
                try {
                    return URLEncoder.encode(text, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return text;
                }
            }
        }
        return text;
    }

    public static boolean isToday(long timeMillis) {
        return DateUtils.isToday(timeMillis);
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
