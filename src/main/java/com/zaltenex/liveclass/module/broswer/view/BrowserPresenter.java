/*
 * Listens on RxBus for requests to confirm opening a URL and forwards each one to the attached
 * view, which shows the confirmation. The subscription is made once in the constructor and ends
 * when the observable from getLifecycle emits. Events arriving while no view is attached are
 * dropped.
 */
package com.zaltenex.liveclass.module.broswer.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.broswer.message.ConfirmOpenUrlEvent;

import rx.functions.Action1;

public class BrowserPresenter extends RxPresenter implements BrowserContract.Presenter {
    private BrowserContract.View view;

    public BrowserPresenter() {
        RxBus.getInstance().toObservable(ConfirmOpenUrlEvent.class)
                .takeUntil(getLifecycle())
                .subscribe(new Action1<ConfirmOpenUrlEvent>() {
                    @Override
                    public void call(ConfirmOpenUrlEvent event) {
                        if (view != null) {
                            view.showOpenUrlConfirm(event.getUrl());
                        }
                    }
                });
    }

    @Override
    public void attachView(BrowserContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
