/*
 * Base for components that follow the class state. onInit subscribes to OnClassStateChangedEvent
 * until destroy and stores each new state. Subclasses that override onInit must call super.onInit,
 * or they stop following the state.
 */
package com.zaltenex.liveclass.component.classstate;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.service.course.CourseService;

import rx.functions.Action1;

/**
 * 跟随课堂状态的组件: 状态变化时回调onClassStateChanged
 */
public abstract class ClassStateComponent extends BaseComponent {
    private ClassState classState = ClassState.Before;

    @Override
    protected void onInit() {
        RxBus.getDefault().toObservable(OnClassStateChangedEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<OnClassStateChangedEvent>() {
                    @Override
                    public void call(OnClassStateChangedEvent event) {
                        // Only a different state triggers the hook. Since the state starts at
                        // Before, a first event of Before calls nothing.
                        if (classState != event.getClassState()) {
                            classState = event.getClassState();
                            onClassStateChanged(classState);
                        }
                    }
                });
    }

    public ClassState getClassState() {
        return classState;
    }

    /**
     * 自己在频道内的uid
     */
    protected long getMyYYUid() {
        // Casts the Course service, so it needs the service getter set and a CourseService
        // registered under ServiceType.Course.
        return ((CourseService) getService(ServiceType.Course)).getMyUid();
    }

    protected void onClassStateChanged(ClassState state) {
    }
}
