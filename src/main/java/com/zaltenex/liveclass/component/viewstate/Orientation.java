/*
 * Holds the room's screen orientation in process-wide static state, so any code reads the last
 * value that was set. It starts as None, where both isPortrait and isLandscape return false.
 */
package com.zaltenex.liveclass.component.viewstate;

import com.zaltenex.ghost.model.ScreenOrientation;

/**
 * 直播间当前的屏幕方向
 */
public class Orientation {
    private static ScreenOrientation current = ScreenOrientation.None;

    public static void setCurrent(ScreenOrientation orientation) {
        current = orientation;
    }

    public static ScreenOrientation current() {
        return current;
    }

    public static boolean isPortrait() {
        return current == ScreenOrientation.Portrait;
    }

    public static boolean isLandscape() {
        return current == ScreenOrientation.Landscape;
    }
}
