/*
 * Gives presenters a lifecycle stream: destroy() emits one "destroy" value and then completes, and
 * getLifecycle() exposes it read-only so subscribers can end their work.
 */
package com.zaltenex.ghost.pattern.mvp;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Presenter基类
 */

public class RxPresenter {
    private PublishSubject<String> lifecycleSubject = PublishSubject.create();

    public void destroy() {
        lifecycleSubject.onNext("destroy");
        lifecycleSubject.onCompleted();
    }

    protected Observable<String> getLifecycle() {
        return lifecycleSubject.asObservable();
    }
}
