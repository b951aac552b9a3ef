/*
 * Carries the flag that FloatActionPresenter stores and applies to the floating goods button,
 * which shows only when it is true.
 */
package com.zaltenex.liveclass.module.goods.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class OnGoodsVisibleChangedEvent extends BaseEvent {
    private boolean visible;

    public OnGoodsVisibleChangedEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
