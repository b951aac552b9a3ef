package com.zaltenex.liveclass.module.rank;

import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;

/**
 * The class ranking list.
 */
public class RankComponent extends BaseComponent {
    @Override
    public ComponentType getComponentType() {
        return ComponentType.Rank;
    }
}
