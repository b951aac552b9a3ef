/*
 * Loads free live courses for the home screen. requestFreeLiveCourses reads the stored
 * second-category value and the user passport, then calls the server API singleton. The result is
 * delivered to the registered EventCallback on the main thread. The subscription goes into the
 * caller's CompositeSubscription, so the caller controls cancellation. setEventCallback may be
 * called before or after the request, because the field is read only when a result arrives.
 */
package com.android.tiku.architect.presenter;

import android.content.Context;

import com.android.tiku.architect.data.DataApiFactory;
import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.duowan.mobile.utils.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeActivityPresenter {

    /**
     * Read only when a response arrives; if it is still null then, the result is dropped silently.
     */
    private EventCallback mCallback;

    public void requestFreeLiveCourses(Context context, CompositeSubscription sub) {
        String examId = EduPrefStore
                .getInstance()
                .getSecondCategoryValue(context);
        String passport = UserHelper.getUserPassport(context);
        // The work runs on a fresh thread for each call, and results move to the main thread so
        // the callback may touch views. Each emitted item is cast to FreeOnLiveCourseResponse in
        // onNext.
        sub.add(DataApiFactory
                .getInstance()
                .getServerApi()
                .geFreeLiveClassRes(passport, examId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the callback gets nothing, so a failed load
                        // sends no signal to the caller.
                        YLog.error("", e);
                    }

                    @Override
                    public void onNext(Object obj) {
                        FreeOnLiveCourseResponse response = (FreeOnLiveCourseResponse) obj;
                        handleResponse(response);
                    }

                    // Neither a null response nor a missing callback leads to any delivery.
                    public void handleResponse(FreeOnLiveCourseResponse response) {
                        if (response != null && null != mCallback) {
                            mCallback.onFreeLiveCourseLoaded(response);
                        }
                    }
                }));
    }

    public void setEventCallback(EventCallback callback) {
        mCallback = callback;
    }

    public interface EventCallback {
        void onFreeLiveCourseLoaded(FreeOnLiveCourseResponse response);
    }

}
