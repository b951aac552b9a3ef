/*
 * Unsubscribes the shared CompositeSubscription in the fragment's onDestroy, before the base class
 * tears down, so no request callback runs after that. A subscription added afterwards is
 * unsubscribed at once.
 */
package com.zaltenex.newclass.mall.base;

import com.lorlanex.android.platform.BaseFragment;

import rx.subscriptions.CompositeSubscription;

/** Base of the mall fragments: their requests end with the fragment. */
public class MallBaseFragment extends BaseFragment {
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void onDestroy() {
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
