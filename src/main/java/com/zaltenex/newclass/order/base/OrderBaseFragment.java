/*
 * Mirrors the order activities' base: one CompositeSubscription per fragment, unsubscribed in
 * onDestroy before the parent's teardown, and each subclass names its list through
 * getOrderTypeTitle.
 */
package com.zaltenex.newclass.order.base;

import com.lorlanex.android.platform.BaseFragment;

import rx.subscriptions.CompositeSubscription;

/** Base of the order fragments: their requests end with the fragment. */
public abstract class OrderBaseFragment extends BaseFragment {
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void onDestroy() {
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    /** The title of the list this fragment shows. */
    protected abstract String getOrderTypeTitle();
}
