/*
 * Unsubscribes the shared CompositeSubscription in onDestroy, before the base class tears down, so
 * no request callback runs after that. A subscription added afterwards is unsubscribed at once.
 */
package com.zaltenex.newclass.mall.base;

import com.lorlanex.android.platform.BaseActivity;

import rx.subscriptions.CompositeSubscription;

/** Base of the mall screens: their requests end with the screen. */
public class MallBaseActivity extends BaseActivity {
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    protected void onDestroy() {
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
