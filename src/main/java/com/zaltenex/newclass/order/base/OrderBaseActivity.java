/*
 * Gives each order screen one CompositeSubscription that is unsubscribed in onDestroy, ending
 * every request it still holds; RxJava then also unsubscribes anything added later.
 */
package com.zaltenex.newclass.order.base;

import com.lorlanex.android.platform.BaseActivity;

import rx.subscriptions.CompositeSubscription;

/** Base of the order screens: their requests end with the screen. */
public class OrderBaseActivity extends BaseActivity {
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    protected void onDestroy() {
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
