/*
 * Stores the chosen orientation as its enum name in private shared preferences and reads it back.
 */
package com.zaltenex.liveclass;

import android.content.Context;

import com.zaltenex.ghost.model.ScreenOrientation;

/**
 * 用户选择的直播间屏幕方向, 保存在本地, 下次进入时沿用; 默认竖屏
 */
public class OrientationSetting {
    private static final String PREF = "lc_orientation_setting";
    private static final String KEY = "orientation";

    public static ScreenOrientation getOrientation(Context context) {
        String name = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
                .getString(KEY, ScreenOrientation.Portrait.name());
        // A missing entry defaults to Portrait's name; a stored name that no constant matches
        // throws here and also yields Portrait.
        try {
            return ScreenOrientation.valueOf(name);
        } catch (IllegalArgumentException e) {
            return ScreenOrientation.Portrait;
        }
    }

    public static void saveOrientation(Context context, ScreenOrientation orientation) {
        // apply writes in the background; a null orientation throws on name().
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(KEY, orientation.name()).apply();
    }
}
