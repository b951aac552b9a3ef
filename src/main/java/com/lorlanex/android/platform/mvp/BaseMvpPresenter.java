/*
 * Base presenter that a view joins in onAttach and leaves in onDetach. Between the two, getMvpView
 * is non-null and getCompositeSubscription collects the work to cancel.
 */
package com.lorlanex.android.platform.mvp;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the subscriptions started for it; detaching drops the view and
 * cancels them.
 */
public class BaseMvpPresenter<V extends MvpView> implements MvpPresenter<V> {
    private V mvpView;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void onAttach(V mvpView) {
        this.mvpView = mvpView;
        // An unsubscribed CompositeSubscription unsubscribes anything added later at once, so
        // reattaching after onDetach needs a fresh one.
        if (compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
    }

    @Override
    public void onDetach() {
        mvpView = null;
        compositeSubscription.unsubscribe();
    }

    public V getMvpView() {
        return mvpView;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public boolean isActive() {
        return mvpView != null && mvpView.isActive();
    }

    public CompositeSubscription getCompositeSubscription() {
        return compositeSubscription;
    }
}
