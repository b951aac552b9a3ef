/*
 * Subscribes once, at construction, to microphone permission change events on RxBus, moves
 * delivery to the Android main thread, and turns each event into a show or hide call on whichever
 * view is attached at that moment. The subscription ends when the presenter lifecycle emits,
 * through takeUntil on getLifecycle(). Events that arrive while no view is attached are dropped,
 * not replayed later.
 */
package com.zaltenex.liveclass.module.miccontrol.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicPermissionChangedEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MicControlPresenter extends RxPresenter implements MicControlContract.Presenter {
    private MicControlContract.View view;

    public MicControlPresenter() {
        RxBus.getDefault().toObservable(OnMicPermissionChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnMicPermissionChangedEvent>() {
                    @Override
                    public void call(OnMicPermissionChangedEvent event) {
                        if (view != null) {
                            if (event.hasPermission()) {
                                view.show();
                            } else {
                                view.hide();
                            }
                        }
                    }
                });
    }

    @Override
    public void attachView(MicControlContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Clearing the reference turns later permission events into no-ops, while the bus
        // subscription itself stays active until the lifecycle emits.
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
