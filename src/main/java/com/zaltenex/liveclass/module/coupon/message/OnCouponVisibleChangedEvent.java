/*
 * Carries one visibility flag, set at construction and read through isVisible; there is no setter.
 */
package com.zaltenex.liveclass.module.coupon.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnCouponVisibleChangedEvent extends BaseEvent {
    private boolean visible;

    public OnCouponVisibleChangedEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
