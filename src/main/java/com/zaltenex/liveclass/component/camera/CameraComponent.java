package com.zaltenex.liveclass.component.camera;

import android.content.Context;

import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;

/**
 * The student's own camera.
 */
public class CameraComponent extends BaseComponent {
    public CameraComponent(Context context) {
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Camera;
    }
}
