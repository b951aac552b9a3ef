package com.zaltenex.liveclass.component.goods;

import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;

/**
 * The goods the teacher offers in class.
 */
public class GoodsComponent extends BaseComponent {
    @Override
    public ComponentType getComponentType() {
        return ComponentType.Goods;
    }
}
