/*
 * Bus event carrying a map from Integer keys to Boolean flags; the map is held by reference as
 * passed.
 */
package com.zaltenex.liveclass.component.camera.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import java.util.Map;

public class OnClassPermissionChangedEvent extends BaseEvent {
    private Map<Integer, Boolean> permissions;

    public OnClassPermissionChangedEvent(Map<Integer, Boolean> permissions) {
        this.permissions = permissions;
    }

    public Map<Integer, Boolean> getPermissions() {
        return permissions;
    }
}
