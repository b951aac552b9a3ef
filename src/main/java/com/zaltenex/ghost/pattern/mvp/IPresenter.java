/*
 * Presenter contract generic over its view type V, with steps to attach a view, detach it and
 * destroy the presenter.
 */
package com.zaltenex.ghost.pattern.mvp;

/**
 * A presenter of the MVP pattern: it drives the view attached to it until it is detached or
 * destroyed.
 */
public interface IPresenter<V> {
    void attachView(V view);

    void detachView();

    void destroy();
}
