package com.zaltenex.liveclass.component.goods;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.module.coupon.message.OnCouponVisibleChangedEvent;
import com.zaltenex.liveclass.module.goods.message.OnGoodsVisibleChangedEvent;
import rx.functions.Action1;

/**
 * Whether the teacher offers goods and coupons in class now.
 */
public class GoodsComponent extends BaseComponent {
    private boolean goodsVisible;
    private boolean couponVisible;

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Goods;
    }

    @Override
    protected void onInit() {
        RxBus.getDefault().toObservable(OnGoodsVisibleChangedEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<OnGoodsVisibleChangedEvent>() {
                    @Override
                    public void call(OnGoodsVisibleChangedEvent event) {
                        goodsVisible = event.isVisible();
                    }
                });
        RxBus.getDefault().toObservable(OnCouponVisibleChangedEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<OnCouponVisibleChangedEvent>() {
                    @Override
                    public void call(OnCouponVisibleChangedEvent event) {
                        couponVisible = event.isVisible();
                    }
                });
    }

    public boolean isGoodsVisible() {
        return goodsVisible;
    }

    public boolean isCouponVisible() {
        return couponVisible;
    }
}
