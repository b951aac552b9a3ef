/*
 * Gives mall code the screen's subscription holder, so its requests end with the screen, and the
 * screen's loading dialog to show and dismiss.
 */
package com.zaltenex.newclass.mall.base;

import rx.subscriptions.CompositeSubscription;

/** A mall screen that loads data: holds the requests' subscriptions and shows a loading dialog. */
public interface IBassDataUI {
    CompositeSubscription getCompositeSubscription();

    void showLoadingDialog();

    void dismissLoadingDialog();
}
