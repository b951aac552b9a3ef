/*
 * Assorted helpers: ASCII-safe text, checking a day, bitmap to PNG bytes or a cache file, digit
 * counting and reading the bundled exam categories with Gson. The file and asset helpers use
 * AbsApp's context or the one passed in.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateUtils;

import com.android.tiku.architect.model.IntentCourseCategory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlanex.android.tiku.common.base.AbsApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {

    /** URL-encodes text that is not plain ASCII, so it can go in a header or JSON field as is. */
    public static String encodeChinese(String text) {
        if (text == null) {
            return "";
        }
        // Stops at the first character above 0x7f and then encodes the whole text. So "Mi 9" stays
        // as it is, while any text with a Chinese character is encoded entirely, with spaces
        // becoming '+'.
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
        // This is android.text.format.DateUtils, not the app's class of that name; it compares
        // against today in the default time zone.
        return DateUtils.isToday(timeMillis);
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 has no effect. recycle comes after compress because
        // the pixels must be read first, and the bitmap is unusable afterwards.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }

    /** The number of decimal digits of n (its sign not counted): 123 gives 3, 0 gives 1. */
    public static int getCountOfNumber(int n) {
        // Widening to long first matters for Integer.MIN_VALUE, whose int abs stays negative; as a
        // long it gives 2147483648 and 10 digits.
        return String.valueOf(Math.abs((long) n)).length();
    }

    /** Writes the bitmap as a PNG into the app's cache folder (the external one when there is one). */
    public static File bitMap2File(Bitmap bitmap) throws IOException {
        Context app = AbsApp.getApp();
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        // A name built from the current time in ms keeps files from overwriting each other, unless
        // two are written in the same millisecond.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The exam categories bundled in assets/category.json; empty when there is no such file. */
    public static List<IntentCourseCategory> getLocalCategoryJson(Context context) {
        try (Reader in = new InputStreamReader(context.getAssets().open("category.json"), "UTF-8")) {
            List<IntentCourseCategory> list = new Gson().fromJson(in,
                    new TypeToken<List<IntentCourseCategory>>() { }.getType());
            // Gson gives null for an empty file, so an empty list is returned instead. Bad JSON
            // throws a RuntimeException, which the catch also turns into an empty list.
            return list != null ? list : new ArrayList<IntentCourseCategory>();
        } catch (IOException | RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
