/*
 * Turns whiteboard permission events from the RxBus into dialog calls on the attached view, on the
 * Android main thread. A passing check for flag 2 shows the orientation dialog, and anything else
 * dismisses it. The single subscription is made in the constructor and outlives any one view, so
 * events that arrive while no view is attached are ignored.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.WhiteboardPermissionChangedEvent;
import com.zaltenex.whiteboard.WhiteboardAuth;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WhiteboardControlPresenter extends RxPresenter implements WhiteboardControlContract.Presenter {
    private WhiteboardControlContract.View view;

    public WhiteboardControlPresenter() {
        // The handler reads the view field when each event is delivered, so attachView and
        // detachView take effect without resubscribing.
        RxBus.getDefault().toObservable(WhiteboardPermissionChangedEvent.class)
                .takeUntil(getLifecycle())  // 当presenter对象销毁时，取消订阅事件
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WhiteboardPermissionChangedEvent>() {
                    @Override
                    public void call(WhiteboardPermissionChangedEvent event) {
                        handlePermissionChanged(event);
                    }

                    public void handlePermissionChanged(WhiteboardPermissionChangedEvent event) {
                        if (view != null) {
                            long auth = event.getAuth();
                            // Only flag 2 is checked here. A failing check calls dismissDialog
                            // even when no dialog is showing.
                            if (WhiteboardAuth.check(auth, 2L)) {
                                view.showOrientationDialog();
                            } else {
                                view.dismissDialog();
                            }
                        }
                    }
                });
    }

    @Override
    public void attachView(WhiteboardControlContract.View view) {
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
