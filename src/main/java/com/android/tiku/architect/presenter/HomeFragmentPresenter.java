/*
 * Fetches the home-screen configuration for a given title value and passes it to the registered
 * EventCallback on the main thread. The call runs on a new thread. The subscription is added to
 * the caller's CompositeSubscription for later cancellation. The callback is read only when a
 * result arrives, so it can be set after the request starts.
 */
package com.android.tiku.architect.presenter;

import android.content.Context;

import com.android.tiku.architect.data.DataApiFactory;
import com.android.tiku.architect.data.response.HomeConfigurationRes;
import com.duowan.mobile.utils.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeFragmentPresenter {

    private EventCallback mCallback;

    /**
     * The context argument is not used; title goes straight to getHomeConfiguration as a long.
     */
    public void requestHomeConfiguration(Context context, CompositeSubscription sub, long title) {
        sub.add(DataApiFactory
                .getInstance()
                .getServerApi()
                .getHomeConfiguration(title)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the callback never hears of them.
                        YLog.error("", e);
                    }

                    @Override
                    public void onNext(Object obj) {
                        HomeConfigurationRes response = (HomeConfigurationRes) obj;
                        handleResponse(response);
                    }

                    // A null response or a missing callback means nothing is delivered.
                    public void handleResponse(HomeConfigurationRes response) {
                        if (response != null && null != mCallback) {
                            mCallback.onHomeConfigurationLoaded(response);
                        }
                    }
                }));
    }

    public void setEventCallback(EventCallback callback) {
        mCallback = callback;
    }

    public interface EventCallback {
        void onHomeConfigurationLoaded(HomeConfigurationRes response);
    }

}
