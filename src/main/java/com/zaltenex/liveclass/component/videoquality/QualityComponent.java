package com.zaltenex.liveclass.component.videoquality;

import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;

/**
 * The video quality the student watches at.
 */
public class QualityComponent extends BaseComponent {
    @Override
    public ComponentType getComponentType() {
        return ComponentType.Quality;
    }
}
