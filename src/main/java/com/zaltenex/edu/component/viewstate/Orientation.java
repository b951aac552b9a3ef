/*
 * Shared static value: one set call changes what every get returns, and it reads None until the
 * first set.
 */
package com.zaltenex.edu.component.viewstate;

import com.zaltenex.ghost.model.ScreenOrientation;

/**
 * The small class's current screen orientation.
 */
public class Orientation {
    private static ScreenOrientation current = ScreenOrientation.None;

    public static void set(ScreenOrientation orientation) {
        current = orientation;
    }

    public static ScreenOrientation get() {
        return current;
    }
}
