package com.zaltenex.ghost.pattern.mvp;

/**
 * MVP中的Presenter
 */
public interface IPresenter<V> {
    void attachView(V view);

    void detachView();

    void destroy();
}
