package com.zaltenex.liveclass.module.signal;

import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;

/**
 * The channel's signal quality.
 */
public class SignalComponent extends BaseComponent {
    @Override
    public ComponentType getComponentType() {
        return ComponentType.Signal;
    }
}
