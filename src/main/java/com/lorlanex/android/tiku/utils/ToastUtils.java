/*
 * Every overload ends in show(Context, String, int). The resource overloads turn the id into text
 * first, and showMessage is showShort under another name.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helpers; a null context shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, String message, int duration) {
        if (context != null) {
            Toast.makeText(context, message, duration).show();
        }
    }

    public static void show(Context context, int resId, int duration) {
        if (context != null) {
            // The null check must come before getString, which needs the context; show then checks
            // it again.
            show(context, context.getString(resId), duration);
        }
    }

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        if (context != null) {
            showShort(context, context.getString(resId));
        }
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        // Goes through the resource show, so its null check covers this path too.
        show(context, resId, Toast.LENGTH_LONG);
    }

    public static void showMessage(Context context, String message) {
        showShort(context, message);
    }
}
