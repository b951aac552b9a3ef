/*
 * Lifecycle of a room component: it is given a service getter and is later destroyed.
 */
package com.zaltenex.liveclass.base.component;

import com.zaltenex.liveclass.base.service.IServiceGetter;

/**
 * 直播间组件
 */
public interface IComponent {
    ComponentType getComponentType();

    void setServiceGetter(IServiceGetter serviceGetter);

    void destroy();
}
