package com.lorlanex.android.tiku;

import android.content.Context;

import com.lorlanex.android.tiku.utils.UserHelper;

public class Constants {
    /**
     * Filled from the manifest metadata during application start; it stays empty until then and
     * whenever the metadata lacks the key.
     */
    public static String wxAppSecret = "";
    public static String wxAppId = "YOUR_WX_APP_ID";
    public static String appImKey = "";

    public static String eduPrefValue;

    public static boolean enabled = true;

    public static String kjApiBaseUrl = "http://kjapi.example";

    public static String webBaseUrl = "http://m.example";

    /** The course configuration file (assets) of the older generation's screens; BaseApplication sets the saved one. */
    public static String appToken = "course_config.properties";

    /** The source the app names when it enters a live room. */
    public static final String ENTER_CHANNEL_SOURCE = "tiku";

    /** The app's organisation id on the course servers (the one TikuLiveActivity's live rooms pass too). */
    public static final int ORG_ID = 2;

    /** The signed-in user's id, 0 when no one is signed in. */
    public static long getUserId(Context context) {
        return UserHelper.getUserId(context);
    }
}
