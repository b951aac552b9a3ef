/*
 * Stores the chosen orientation by its enum name in a private SharedPreferences file, and load
 * turns that name back into the enum.
 */
package com.zaltenex.edu;

import android.content.Context;

import com.zaltenex.ghost.model.ScreenOrientation;

/**
 * The screen orientation the user last chose for the small class, kept locally; portrait by default.
 */
public class OrientationSetting {
    private static final String PREF = "lc_edu_orientation_setting";
    private static final String KEY = "orientation";

    public static ScreenOrientation load(Context context) {
        String name = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
                .getString(KEY, ScreenOrientation.Portrait.name());
        try {
            // A stored name that is not in the enum makes valueOf throw, and load falls back to
            // Portrait.
            return ScreenOrientation.valueOf(name);
        } catch (IllegalArgumentException e) {
            return ScreenOrientation.Portrait;
        }
    }

    public static void save(Context context, ScreenOrientation orientation) {
        // apply writes to disk in the background, but load sees the new value at once.
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(KEY, orientation.name()).apply();
    }
}
