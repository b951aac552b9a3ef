/*
 * Keeps the goods dialog in step with the suite service. A listener registered in the constructor
 * pushes every goods packet to the attached view and closes the dialog when a packet hides the
 * goods. A ShowGoodsDetailEvent, handled on the main thread, refills the list from suiteService
 * and opens the dialog. With no view attached, both paths do nothing and nothing is buffered.
 * destroy ends the bus subscription through the base class and unregisters the listener.
 */
package com.zaltenex.liveclass.module.goods.view;

import com.zaltenex.edusdk.Goods;
import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.module.goods.message.ShowGoodsDetailEvent;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The goods the teacher offers during the class: a tap on 商品 shows them; the list follows the
 * channel's goods packets and closes when the teacher hides them.
 */
public class GoodsPresenter extends RxPresenter implements IPresenter<GoodsView> {
    private GoodsView view;
    private SuiteService suiteService;
    private SuiteListener listener;

    public GoodsPresenter(SuiteService suiteService, LiveClassLauncher launcher) {
        this.suiteService = suiteService;
        listener = new SuiteListenerImpl() {
            @Override
            public void onGoodsChanged(boolean show, List<Goods> goods) {
                if (view != null) {
                    // The list is refreshed before the hide check, so even a hiding packet
                    // replaces the rows with the list it carries.
                    view.showGoods(goods);
                    if (!show) {
                        view.hide();
                    }
                }
            }
        };
        suiteService.addListener(listener);
        // 商品入口消息
        RxBus.getDefault().toObservable(ShowGoodsDetailEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShowGoodsDetailEvent>() {
                    @Override
                    public void call(ShowGoodsDetailEvent event) {
                        if (view != null) {
                            // Reads the service's current goods rather than the last packet, so
                            // the list is fresh even if packets arrived while no view was
                            // attached.
                            view.showGoods(GoodsPresenter.this.suiteService.getGoods());
                            view.show();
                        }
                    }
                });
    }

    @Override
    public void attachView(GoodsView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering after super.destroy stops goods packets from reaching this presenter once
        // it is torn down.
        suiteService.removeListener(listener);
        listener = null;
    }
}
