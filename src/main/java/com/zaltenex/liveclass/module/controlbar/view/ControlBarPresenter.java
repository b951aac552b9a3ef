/*
 * Holds the control bar's visibility and pushes it to the view. Two bus subscriptions change it on
 * the main thread: a set event applies its own value, and a switch event inverts the stored flag;
 * both end with the presenter's lifecycle. The flag lives here rather than in the view, so a view
 * attached later still gets the current state in attachView. An event that arrives with no view
 * attached only updates the flag.
 */
package com.zaltenex.liveclass.module.controlbar.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.module.controlbar.message.SetControlBarVisibleEvent;
import com.zaltenex.liveclass.module.controlbar.message.SwitchControlBarVisibleEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The portrait control bar: shown or hidden on request, or switched by a tap on the video.
 */
public class ControlBarPresenter extends RxPresenter implements IPresenter<ControlBarView> {
    private ControlBarView view;
    /**
     * Starts true, so a view attached before any event shows the bar.
     */
    private boolean visible = true;

    public ControlBarPresenter(ViewStateComponent viewStateComponent) {
        RxBus.getDefault().toObservable(SetControlBarVisibleEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetControlBarVisibleEvent>() {
                    @Override
                    public void call(SetControlBarVisibleEvent event) {
                        setVisible(event.isVisible());
                    }
                });
        RxBus.getDefault().toObservable(SwitchControlBarVisibleEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SwitchControlBarVisibleEvent>() {
                    @Override
                    public void call(SwitchControlBarVisibleEvent event) {
                        // Reads the stored flag, so two switches in a row leave the bar as it was.
                        setVisible(!visible);
                    }
                });
    }

    private void setVisible(boolean visible) {
        this.visible = visible;
        // With no view attached the value is only remembered, and attachView applies it later.
        if (view != null) {
            view.setVisible(visible);
        }
    }

    @Override
    public void attachView(ControlBarView view) {
        this.view = view;
        view.setVisible(visible);
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
