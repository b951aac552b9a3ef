/*
 * Feeds ad notices to an attached view. The constructor subscribes to notice-change events on the
 * RxBus and keeps that subscription until the presenter's lifecycle observable emits. Each event's
 * notices reach the view only while one is attached. attachView immediately pushes the component's
 * current notices, and detachView clears the view so that later events are dropped.
 */
package com.zaltenex.liveclass.module.ad.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.ad.AdComponent;
import com.zaltenex.liveclass.module.ad.message.OnNotifyAdsChangedEvent;

import rx.functions.Action1;

public class AdPresenter extends RxPresenter implements AdContract.Presenter {
    private AdContract.View view;
    private AdComponent component;
    private String eduToken;

    public AdPresenter(AdComponent component, String eduToken) {
        this.component = component;
        this.eduToken = eduToken;

        // 订阅活动变化事件
        RxBus.getDefault()
                .toObservable(OnNotifyAdsChangedEvent.class)
                .takeUntil(getLifecycle())
                .subscribe(new Action1<OnNotifyAdsChangedEvent>() {
                    @Override
                    public void call(OnNotifyAdsChangedEvent event) {
                        // Events that arrive between detachView and the next attachView are
                        // dropped. attachView makes up for them by reading the component's current
                        // list.
                        if (view != null) {
                            view.showNotices(event.getNotices());
                        }
                    }
                });
    }

    @Override
    public void attachView(AdContract.View view) {
        this.view = view;
        // Calls back into the view synchronously, so the view must be ready to show a dialog by
        // the time it attaches.
        this.view.showNotices(component.getNotices());
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public String getEduToken() {
        return eduToken;
    }
}
