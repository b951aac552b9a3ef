/*
 * Forwards signal-level changes posted on RxBus to the attached signal view. The bus subscription
 * is made once in the constructor and lasts until the observable from getLifecycle emits. Levels
 * that arrive while no view is attached are dropped, and attaching a view does not replay the
 * latest level.
 */
package com.zaltenex.liveclass.module.signal.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.signal.message.OnSignalLevelChangedEvent;

import rx.functions.Action1;

public class SignalPresenter extends RxPresenter implements SignalContract.Presenter {
    /**
     * Protected so subclasses can reach the attached view; it is null while no view is attached.
     */
    protected SignalContract.View view;

    public SignalPresenter() {
        RxBus.getInstance()
                .toObservable(OnSignalLevelChangedEvent.class)
                .takeUntil(getLifecycle())
                .subscribe(new Action1<OnSignalLevelChangedEvent>() {
                    @Override
                    public void call(OnSignalLevelChangedEvent onSignalLevelChangedEvent) {
                        onSignalLevelChanged(onSignalLevelChangedEvent);
                    }

                    public void onSignalLevelChanged(OnSignalLevelChangedEvent onSignalLevelChangedEvent) {
                        if (view != null) {
                            view.updateLevel(onSignalLevelChangedEvent.getLevel());
                        }
                    }
                });
    }

    @Override
    public void attachView(SignalContract.View view) {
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
