/*
 * Groups app views into one AppCollect per AppType, made on first use, and passes orientation
 * changes out to every group.
 */
package com.zaltenex.liveclass.app;

import com.zaltenex.ghost.model.ScreenOrientation;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the room's app views, gathered by app type, and passes orientation changes on to them.
 */
public class AppControl {
    private final Map<AppType, AppCollect> collects = new EnumMap<>(AppType.class);

    public void addApp(AppType type, AppView view) {
        AppCollect collect = collects.get(type);
        if (collect == null) {
            collect = new AppCollect(type);
            collects.put(type, collect);
        }
        collect.addView(view);
    }

    public void onScreenOrientationChanged(ScreenOrientation orientation) {
        // EnumMap walks the groups in AppType declaration order.
        for (AppCollect collect : collects.values()) {
            collect.setScreenOrientation(orientation);
        }
    }

    public void clear() {
        // Drops all groups, so views added later start new ones.
        collects.clear();
    }
}
