/*
 * The four loading methods default to doing nothing, so a view overrides only the ones it shows.
 */
package com.lorlanex.android.platform.mvp;

/**
 * A view a presenter reports to; isActive tells whether it can still take updates.
 */
public interface MvpView {
    boolean isActive();

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showLoadingView() {
    }

    default void hideLoadingView() {
    }
}
