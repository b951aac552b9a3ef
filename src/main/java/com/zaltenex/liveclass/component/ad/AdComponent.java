package com.zaltenex.liveclass.component.ad;

import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;

/**
 * The ads shown in the room.
 */
public class AdComponent extends BaseComponent {
    @Override
    public ComponentType getComponentType() {
        return ComponentType.Ad;
    }
}
