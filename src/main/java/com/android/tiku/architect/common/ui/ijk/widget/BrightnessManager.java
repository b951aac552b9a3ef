/*
 * Keeps the last brightness set in mBrightness, -1 meaning none yet; reads fall back to the system
 * setting until then, and saving writes whichever value a read would return.
 */
package com.android.tiku.architect.common.ui.ijk.widget;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness of the player's window on the 0-255 scale: read from the system setting, set
 * on the window while dragging, and written back to the system setting when kept.
 */
public class BrightnessManager {
    private final Context mContext;
    private float mBrightness = -1;

    public BrightnessManager(Context context) {
        mContext = context;
    }

    public int getUserBrightness() {
        if (mBrightness >= 0) {
            return (int) mBrightness;
        }
        // 125 is returned when the setting cannot be found.
        return Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    public void setScreenBrightness(float brightness) {
        // Clamped to 1..255; the window takes 0..1, so 255 gives 1.0 and 128 about 0.5.
        mBrightness = Math.max(1f, Math.min(255f, brightness));
        // Only an Activity has a window to change; for any other context the value is only stored.
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.screenBrightness = mBrightness / 255f;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    public void saveUserScreenBrightness() {
        try {
            Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, getUserBrightness());
        } catch (SecurityException e) {
            // writing system settings needs the user's grant; the window keeps its brightness
        }
    }
}
