/*
 * Composes paths only and creates no directories: for appId "demo" the yysdk log path is <external
 * storage>/demo/liveclass/yysdk.
 */
package com.zaltenex.liveclass.component.log;

import android.os.Environment;

import java.io.File;

/**
 * 直播间各模块在外部存储中的目录, 按应用id区分
 */
public class Path {
    private static String root(String appId) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + appId
                + File.separator + "liveclass";
    }

    public static String getYySdkLogPath(String appId) {
        return root(appId) + File.separator + "yysdk";
    }
}
