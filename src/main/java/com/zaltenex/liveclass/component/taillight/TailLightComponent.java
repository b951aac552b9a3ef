/*
 * Registers a component of type TailLight that has no state and no event handling of its own; the
 * context passed in is not kept.
 */
package com.zaltenex.liveclass.component.taillight;

import android.content.Context;

import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;

/**
 * The room's end-of-class tail light.
 */
public class TailLightComponent extends BaseComponent {
    public TailLightComponent(Context context) {
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.TailLight;
    }
}
