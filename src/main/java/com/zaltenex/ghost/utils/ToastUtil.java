/*
 * Shows a toast with a caller-chosen duration, always through the application context.
 */
package com.zaltenex.ghost.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages on screen.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(Context context, String message, int duration) {
        // The application context keeps the queued toast from holding on to an activity after that
        // activity has ended.
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }
}
