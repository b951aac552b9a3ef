/*
 * Base for room components. The first setServiceGetter runs onInit once, and later calls only swap
 * the getter. destroy runs onDestroy and then emits on a signal that subclasses use with takeUntil
 * to end their bus subscriptions.
 */
package com.zaltenex.liveclass.base.component;

import com.zaltenex.liveclass.base.service.IServiceGetter;
import com.zaltenex.liveclass.base.service.ServiceType;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 组件基类: 拿到服务后onInit, destroy时onDestroy并结束getDestroySignal
 */
public abstract class BaseComponent implements IComponent {
    private IServiceGetter serviceGetter;
    private final PublishSubject<Object> destroySignal = PublishSubject.create();
    private boolean inited = false;

    @Override
    public void setServiceGetter(IServiceGetter serviceGetter) {
        this.serviceGetter = serviceGetter;
        if (!inited) {
            inited = true;
            onInit();
        }
    }

    @Override
    public void destroy() {
        // After destroy, inited is false, so a later setServiceGetter runs onInit again. The
        // signal fires on every destroy.
        if (inited) {
            inited = false;
            onDestroy();
        }
        destroySignal.onNext(this);
    }

    protected Object getService(ServiceType type) {
        // Returns null while no getter has been set.
        return serviceGetter == null ? null : serviceGetter.getService(type);
    }

    protected Observable<Object> getDestroySignal() {
        return destroySignal.asObservable();
    }

    protected void onInit() {
    }

    protected void onDestroy() {
    }
}
