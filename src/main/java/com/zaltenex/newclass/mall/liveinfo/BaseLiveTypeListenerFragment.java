/*
 * A base fragment that, once its view exists, builds a GoodsLiveEventDelegate from the host
 * activity, the subclass's subscription container, its live view and liveType. Subclasses must set
 * liveType before super.onViewCreated runs.
 */
package com.zaltenex.newclass.mall.liveinfo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zaltenex.newclass.mall.base.MallBaseFragment;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseLiveTypeListenerFragment extends MallBaseFragment {
    protected GoodsLiveEventDelegate liveEventDelegate;
    /**
     * The int is passed by value when the delegate is built, so later changes do not reach it.
     */
    protected int liveType;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        liveEventDelegate = new GoodsLiveEventDelegate(getActivity(), getCompositeSubscription(), getLiveView(), liveType);
    }

    protected abstract View getLiveView();
    protected abstract CompositeSubscription getCompositeSubscription();
}
