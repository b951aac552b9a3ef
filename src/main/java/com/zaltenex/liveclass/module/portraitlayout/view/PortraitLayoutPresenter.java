/*
 * Forwards screen orientation changes from RxBus to the attached portrait layout view as
 * updateOrientation calls, from construction until the presenter lifecycle emits. Events arriving
 * while no view is attached are dropped. Nothing re-sends the current orientation on attach, so a
 * newly attached view learns the orientation only from the next event. The view field is
 * protected, so subclasses can reach it.
 */
package com.zaltenex.liveclass.module.portraitlayout.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.viewstate.message.OnScreenOrientationChangedEvent;

import rx.functions.Action1;

/**
 * <P>Description: 竖屏场景下的布局控制, 将屏幕方向变化交给View处理。</P>
 */

public class PortraitLayoutPresenter extends RxPresenter implements PortraitLayoutContract.Presenter {
    protected PortraitLayoutContract.View view;

    public PortraitLayoutPresenter() {
        RxBus.getDefault().toObservable(OnScreenOrientationChangedEvent.class)
                .takeUntil(getLifecycle())
                .subscribe(new Action1<OnScreenOrientationChangedEvent>() {
                    @Override
                    public void call(OnScreenOrientationChangedEvent event) {
                        if (view != null) {
                            // 更新屏幕方向
                            view.updateOrientation(event.getOrientation());
                        }
                    }
                });
    }

    /**
     * 设置视图更新接口
     */
    @Override
    public void attachView(PortraitLayoutContract.View view) {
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
