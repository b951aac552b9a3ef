package com.zaltenex.ghost.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线: post发出的事件送给所有订阅了该事件类型的观察者
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * The tag names the subscriber (an activity or view); the events are those of the type.
     */
    public <T> Observable<T> toObservable(Class<T> eventType, Object tag) {
        return toObservable(eventType);
    }

    public <T> Observable<T> toTaggedObservable(Class<T> eventType, Object tag) {
        return toObservable(eventType);
    }
}
