/*
 * Keeps the toolbar view in step with signal level and video quality. On attach it pushes the
 * current values read from the two components. Afterwards it forwards signal, quality and
 * show-quality-picker events from RxBus to whichever view is attached. Events that arrive while no
 * view is attached are dropped, which is why attach reads the components directly.
 */
package com.zaltenex.liveclass.module.toolbar.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.videoquality.QualityComponent;
import com.zaltenex.liveclass.component.videoquality.message.ShowPortraitVideoQualityEvent;
import com.zaltenex.liveclass.module.signal.SignalComponent;
import com.zaltenex.liveclass.module.signal.message.OnSignalLevelChangedEvent;
import com.zaltenex.liveclass.module.videoquality.message.OnVideoQualityChangeEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 工具条 Presenter
 */
public class ToolbarPresenter extends RxPresenter implements ToolbarContract.Presenter {
    private ToolbarContract.View view;

    private SignalComponent signalComponent;
    private QualityComponent qualityComponent;

    public ToolbarPresenter(SignalComponent signalComponent, QualityComponent qualityComponent) {
        this.signalComponent = signalComponent;
        this.qualityComponent = qualityComponent;

        // The three subscriptions are made once, before any view exists, and last until
        // getLifecycle() emits. observeOn moves each callback to the main thread because the view
        // methods change widgets.
        RxBus.getInstance().toObservable(OnSignalLevelChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnSignalLevelChangedEvent>() {
                    @Override
                    public void call(OnSignalLevelChangedEvent onSignalLevelChangedEvent) {
                        // The view is null before attachView and after detachView; the event is
                        // ignored then.
                        if (view != null) {
                            view.showSignalLevel(onSignalLevelChangedEvent.getLevel());
                        }
                    }
                });

        RxBus.getInstance().toObservable(OnVideoQualityChangeEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnVideoQualityChangeEvent>() {
                    @Override
                    public void call(OnVideoQualityChangeEvent onVideoQualityChangeEvent) {
                        if (view != null) {
                            view.showQualityLevel(onVideoQualityChangeEvent.getLevel());
                        }
                    }
                });

        RxBus.getInstance().toObservable(ShowPortraitVideoQualityEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShowPortraitVideoQualityEvent>() {
                    @Override
                    public void call(ShowPortraitVideoQualityEvent showPortraitVideoQualityEvent) {
                        if (view != null) {
                            view.showQualityLayout();
                        }
                    }
                });
    }

    @Override
    public void attachView(ToolbarContract.View view) {
        this.view = view;
        // Pushes the current state at once, since changes posted while no view was attached were
        // discarded.
        this.view.showSignalLevel(signalComponent.getSignalLevel());
        this.view.showQualityLevel(qualityComponent.getQualityLevel());
    }

    @Override
    public void detachView() {
        // The RxBus subscriptions stay active after this; they just skip their work until a view
        // is attached again.
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
