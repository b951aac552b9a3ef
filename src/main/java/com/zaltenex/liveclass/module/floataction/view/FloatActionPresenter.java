/*
 * Drives the floating buttons from three sources: a suite listener registered in the constructor;
 * bus events for goods visibility, ranking switches and screen orientation; and the current state
 * read in attachView. Callbacks reach the view only while one is attached. The goods flag is
 * remembered, while coupons and ranking are re-read from suiteService and rankComponent when a
 * view attaches. destroy ends the bus subscriptions through the base class and then unregisters
 * the listener.
 */
package com.zaltenex.liveclass.module.floataction.view;

import com.zaltenex.edusdk.Goods;
import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;
import com.zaltenex.liveclass.module.goods.message.OnGoodsVisibleChangedEvent;
import com.zaltenex.liveclass.module.rank.RankComponent;
import com.zaltenex.liveclass.module.rank.message.RankListSwitchEvent;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The floating goods, coupon and ranking buttons over the portrait video: coupons while the
 * suite has some, the ranking while the teacher has the list open, goods while they are offered,
 * with a "+n" over them when the teacher adds n goods.
 */
public class FloatActionPresenter extends RxPresenter implements IPresenter<FloatActionView> {
    private FloatActionView view;

    private SuiteService suiteService;
    private SuiteListener suiteListener;
    private RankComponent rankComponent;
    private boolean goodsVisible;
    /**
     * How many goods the last shown packet held. It is 0 whenever the last packet hid the goods,
     * so the next shown packet counts all of its goods as added.
     */
    private int goodsCount;

    public FloatActionPresenter(SuiteService suiteService, RankComponent rankComponent) {
        this.suiteService = suiteService;
        this.rankComponent = rankComponent;
        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onCouponsChanged(boolean show, List<Integer> couponIds) {
                if (view != null) {
                    // The show flag is not consulted here; a null or empty list hides the coupon
                    // button.
                    view.setCouponVisible(couponIds != null && couponIds.size() > 0);
                }
            }

            @Override
            public void onGoodsChanged(boolean show, List<Goods> goods) {
                // Only growth while the goods are shown is announced. With 3 counted and a packet
                // of 5, the view shows +2; a packet of 2 shows nothing but resets the count to 2.
                if (view != null && show && goods.size() > goodsCount) {
                    view.showAddedGoods(goods.size() - goodsCount);
                }
                // When the goods are hidden, the count drops to 0 and the list is not read, so a
                // later packet of 4 shows +4.
                goodsCount = show ? goods.size() : 0;
            }
        };
        // The listener stays registered until destroy, even while no view is attached, so
        // goodsCount keeps tracking packets.
        suiteService.addListener(suiteListener);

        RxBus.getDefault().toObservable(OnGoodsVisibleChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnGoodsVisibleChangedEvent>() {
                    @Override
                    public void call(OnGoodsVisibleChangedEvent event) {
                        goodsVisible = event.isVisible();
                        if (view != null) {
                            view.setGoodsVisible(goodsVisible);
                        }
                    }
                });
        RxBus.getDefault().toObservable(RankListSwitchEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RankListSwitchEvent>() {
                    @Override
                    public void call(RankListSwitchEvent event) {
                        if (view != null) {
                            view.setRankVisible(event.isOpen());
                        }
                    }
                });
        // Unlike the other subscriptions, this one has no observeOn, so it runs on the thread that
        // posts the event.
        RxBus.getDefault().toObservable(OnScreenOrientationChangedEvent.class)
                .takeUntil(getLifecycle())
                .subscribe(new Action1<OnScreenOrientationChangedEvent>() {
                    @Override
                    public void call(OnScreenOrientationChangedEvent event) {
                        if (view != null) {
                            view.setScreenOrientation(event.getOrientation());
                        }
                    }
                });
    }

    @Override
    public void attachView(FloatActionView view) {
        this.view = view;
        view.setGoodsVisible(goodsVisible);
        // Read fresh from the service, because coupon callbacks that arrive while no view is
        // attached are not stored.
        view.setCouponVisible(suiteService.getCouponIds().size() > 0);
        view.setRankVisible(rankComponent.isVisible());
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering stops further callbacks from touching goodsCount or the view after
        // teardown.
        suiteService.removeListener(suiteListener);
        suiteListener = null;
    }
}
