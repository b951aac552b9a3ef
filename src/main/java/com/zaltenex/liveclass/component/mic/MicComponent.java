/*
 * Tracks two flags from the event bus and posts the combined mic state. Permission events set
 * available and then re-apply the open flag, so losing permission closes an open mic; open
 * requests are honoured only while the mic is available. Every change goes through setOpen, which
 * posts OnMicStateChangedEvent each time, even when nothing changed. Both subscriptions end at the
 * component's destroy signal.
 */
package com.zaltenex.liveclass.component.mic;

import android.content.Context;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.component.mic.model.MicState;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicPermissionChangedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicStateChangedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.SetMicOpenEvent;
import rx.functions.Action1;

/**
 * The student's own microphone: whether the teacher lets the student speak, and whether it is open.
 */
public class MicComponent extends BaseComponent {
    private boolean available;
    private boolean open;

    public MicComponent(Context context) {
    }

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Mic;
    }

    @Override
    protected void onInit() {
        RxBus.getDefault().toObservable(OnMicPermissionChangedEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<OnMicPermissionChangedEvent>() {
                    @Override
                    public void call(OnMicPermissionChangedEvent event) {
                        available = event.hasPermission();
                        setOpen(open && available);
                    }
                });
        RxBus.getDefault().toObservable(SetMicOpenEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<SetMicOpenEvent>() {
                    @Override
                    public void call(SetMicOpenEvent event) {
                        setOpen(event.isOpen() && available);
                    }
                });
    }

    /**
     * Maps the flags to one state: open gives Open, closed but allowed gives Close, and not
     * allowed gives Disable. For example, SetMicOpenEvent(true) without permission leaves open
     * false and posts Disable.
     */
    private void setOpen(boolean open) {
        this.open = open;
        RxBus.getDefault().post(new OnMicStateChangedEvent(open ? MicState.Open : available ? MicState.Close : MicState.Disable));
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isOpen() {
        return open;
    }
}
