package com.lorlanex.android.platform.config;

/**
 * WeChat settings of the app.
 */
public class WXConfig {
    /** Which build of a mini program WeChat opens: 0 release, 2 trial (the debug screen switches it). */
    public static int miniProgramType = 0;
}
