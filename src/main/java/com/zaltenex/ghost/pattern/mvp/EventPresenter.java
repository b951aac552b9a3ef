package com.zaltenex.ghost.pattern.mvp;

/**
 * A presenter that listens to events: what it subscribes bound to getLifecycle() ends when it is
 * destroyed.
 */
public class EventPresenter extends RxPresenter {
}
