/*
 * One bus for the whole process, built on a PublishSubject. post pushes an event to every current
 * subscriber, and toObservable filters that stream by class. The SerializedSubject wrapper allows
 * post to be called from several threads at once. Events are not buffered, so a subscriber sees
 * only events posted after it subscribed.
 */
package com.zaltenex.ghost.utils;

import android.app.Activity;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The event bus of the live class: events posted go to every subscriber of their type.
 */
public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public static RxBus getInstance() {
        // Returns the same instance as getDefault.
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** The events of the given type posted from now on. */
    public <T> Observable<T> toObservable(Class<T> type) {
        // ofType also passes instances of subclasses of the type.
        return bus.ofType(type);
    }

    /** The same, for a screen: events stop reaching the subscriber once the screen is finishing. */
    public <T> Observable<T> toObservable(Class<T> type, final Activity activity) {
        return toObservable(type).takeWhile(new Func1<T, Boolean>() {
            @Override
            public Boolean call(T event) {
                // takeWhile is checked only when an event arrives. The subscription therefore ends
                // at the first event seen after the activity starts finishing, not at the moment
                // it finishes.
                return !activity.isFinishing();
            }
        });
    }
}
