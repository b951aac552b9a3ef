// Stand-in for the unserved Xiaomi push SDK: takes the app's logger (the stand-in logs nothing).
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    public static void setLogger(Context context, LoggerInterface logger) {
    }
}
