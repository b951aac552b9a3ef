package com.zaltenex.liveclass.component.notice;

import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;

/**
 * The teacher's notices of the class.
 */
public class NoticeComponent extends BaseComponent {
    @Override
    public ComponentType getComponentType() {
        return ComponentType.Notice;
    }
}
