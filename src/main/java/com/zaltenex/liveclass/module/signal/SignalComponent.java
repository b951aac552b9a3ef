/*
 * Holds the latest SignalLevel for readers by subscribing to OnSignalLevelChangedEvent on the bus
 * until the component's destroy signal.
 */
package com.zaltenex.liveclass.module.signal;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.module.signal.message.OnSignalLevelChangedEvent;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;
import rx.functions.Action1;

/**
 * The channel's signal quality, as last reported.
 */
public class SignalComponent extends BaseComponent {
    /**
     * Reported as Good until the first level event arrives.
     */
    private SignalLevel signalLevel = SignalLevel.Good;

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Signal;
    }

    @Override
    protected void onInit() {
        RxBus.getDefault().toObservable(OnSignalLevelChangedEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<OnSignalLevelChangedEvent>() {
                    @Override
                    public void call(OnSignalLevelChangedEvent event) {
                        // Every received event overwrites the level, with no ordering or duplicate
                        // checks.
                        signalLevel = event.getLevel();
                    }
                });
    }

    public SignalLevel getSignalLevel() {
        return signalLevel;
    }
}
