/*
 * Subscription helpers for MVP presenters. Every variant ends in subscribeWithViewOption, which
 * subscribes on io and observes on main. It adds the Subscription to the given
 * CompositeSubscription, so unsubscribing that composite cancels it, and it drops results and
 * errors once the view is null or inactive. The other functions are aliases differing in name and
 * receiver style; only subscribeWithMvp adds behaviour, the loading view.
 */
package com.lorlanex.android.platform.kt

import com.lorlanex.android.platform.mvp.MvpView
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Runs the request on the io scheduler and delivers on the main thread, only while the view is
 * active; the subscription joins the composite so the presenter can cancel it.
 */
fun <T> subscribeWithViewOption(
    observable: Observable<T>,
    compositeSubscription: CompositeSubscription,
    mvpView: MvpView?,
    action1: (T) -> Unit,
    action2: (Throwable) -> Unit
) {
    // isActive is checked on the main thread at delivery time, so a view that dies mid-request
    // gets neither callback.
    compositeSubscription.add(observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ if (mvpView != null && mvpView.isActive) action1(it) },
            { if (mvpView != null && mvpView.isActive) action2(it) }))
}

/**
 * Plain alias of subscribeWithViewOption.
 */
fun <T> e(observable: Observable<T>, compositeSubscription: CompositeSubscription, mvpView: MvpView?,
          action1: (T) -> Unit, action2: (Throwable) -> Unit) =
    subscribeWithViewOption(observable, compositeSubscription, mvpView, action1, action2)

/**
 * This function has the same JVM signature as the extension subscribeWithView below, so JvmName
 * gives it a distinct name that lets both exist.
 */
@JvmName("subscribeObservableWithView")
fun <T> subscribeWithView(observable: Observable<T>, compositeSubscription: CompositeSubscription, mvpView: MvpView?,
                          action1: (T) -> Unit, action2: (Throwable) -> Unit) =
    subscribeWithViewOption(observable, compositeSubscription, mvpView, action1, action2)

fun <T> subscribeWithMvpView(observable: Observable<T>, compositeSubscription: CompositeSubscription, mvpView: MvpView?,
                             action1: (T) -> Unit, action2: (Throwable) -> Unit) =
    subscribeWithViewOption(observable, compositeSubscription, mvpView, action1, action2)

fun <T> subscribeToMvpView(observable: Observable<T>, compositeSubscription: CompositeSubscription, mvpView: MvpView?,
                           action1: (T) -> Unit, action2: (Throwable) -> Unit) =
    subscribeWithViewOption(observable, compositeSubscription, mvpView, action1, action2)

/**
 * Renamed for the same reason: it shares a JVM signature with the top-level subscribeWithMvpView.
 */
@JvmName("subscribeWithMvpViewOf")
fun <T> Observable<T>.subscribeWithMvpView(compositeSubscription: CompositeSubscription, mvpView: MvpView?,
                                           action1: (T) -> Unit, action2: (Throwable) -> Unit) =
    subscribeWithViewOption(this, compositeSubscription, mvpView, action1, action2)

fun <T> Observable<T>.subscribeBy(compositeSubscription: CompositeSubscription, mvpView: MvpView?,
                                  action1: (T) -> Unit, action2: (Throwable) -> Unit) =
    subscribeWithViewOption(this, compositeSubscription, mvpView, action1, action2)

fun <T> Observable<T>.subscribeMvp(compositeSubscription: CompositeSubscription, mvpView: MvpView?,
                                   action1: (T) -> Unit, action2: (Throwable) -> Unit) =
    subscribeWithViewOption(this, compositeSubscription, mvpView, action1, action2)

/** As subscribeWithView, with the view's loading view shown until the reply (or failure) is handed to it. */
fun <T> Observable<T>.subscribeWithMvp(compositeSubscription: CompositeSubscription, mvpView: MvpView?,
                                       action1: (T) -> Unit, action2: (Throwable) -> Unit) {
    // Shown even if the view is already inactive, and hidden again only when a callback passes the
    // isActive check.
    mvpView?.showLoadingView()
    subscribeWithViewOption(this, compositeSubscription, mvpView,
        { mvpView?.hideLoadingView(); action1(it) }, { mvpView?.hideLoadingView(); action2(it) })
}

fun <T> Observable<T>.subscribeWithView(compositeSubscription: CompositeSubscription, mvpView: MvpView?,
                                        action1: (T) -> Unit, action2: (Throwable) -> Unit) =
    subscribeWithViewOption(this, compositeSubscription, mvpView, action1, action2)
