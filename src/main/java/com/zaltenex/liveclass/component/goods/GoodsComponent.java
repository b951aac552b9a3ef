/*
 * Keeps two flags, goods visible and coupons visible, fed from the Suite service through the bus.
 * onInit registers a listener that turns suite callbacks into OnGoodsVisibleChangedEvent and
 * OnCouponVisibleChangedEvent, and separate bus subscriptions store those events in the flags.
 * onDestroy removes the listener, and the destroy signal then ends the subscriptions.
 */
package com.zaltenex.liveclass.component.goods;

import com.zaltenex.edusdk.Goods;
import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.module.coupon.message.OnCouponVisibleChangedEvent;
import com.zaltenex.liveclass.module.goods.message.OnGoodsVisibleChangedEvent;

import java.util.List;

import rx.functions.Action1;

/**
 * Whether the teacher offers goods and coupons in class now: the channel's goods and coupons
 * packets reach the room as OnGoodsVisibleChangedEvent and OnCouponVisibleChangedEvent.
 */
public class GoodsComponent extends BaseComponent {
    private SuiteService suiteService;
    private SuiteListener suiteListener;
    private boolean goodsVisible;
    private boolean couponVisible;

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Goods;
    }

    @Override
    protected void onInit() {
        suiteService = (SuiteService) getService(ServiceType.Suite);
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onGoodsChanged(boolean show, List<Goods> goods) {
                // The goods list is dropped; only the show flag travels.
                RxBus.getDefault().post(new OnGoodsVisibleChangedEvent(show));
            }

            @Override
            public void onCouponsChanged(boolean show, List<Integer> couponIds) {
                // Coupon visibility comes from whether any coupon ids arrived, not from show: null
                // or an empty list means false.
                RxBus.getDefault().post(new OnCouponVisibleChangedEvent(couponIds != null && couponIds.size() > 0));
            }
        };
        suiteService.addListener(suiteListener);
        // Because the flags are read from the bus rather than from the listener, these events also
        // count when something else posts them.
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

    @Override
    protected void onDestroy() {
        // BaseComponent calls onDestroy only after onInit has run, so suiteService and
        // suiteListener were assigned.
        suiteService.removeListener(suiteListener);
    }

    public boolean isGoodsVisible() {
        return goodsVisible;
    }

    public boolean isCouponVisible() {
        return couponVisible;
    }
}
