package com.lorlanex.android.tiku.presenter;

import android.content.Context;

import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeActivityPresenter {

    public interface EventCallback {
        void onGetLiveData(FreeOnLiveCourseResponse data);
    }

    private EventCallback eventCallback;

    public void loadFreeLiveCourses(final Context context, CompositeSubscription compositeSubscription) {
        String eduPref = EduPrefStore.getInstance().getSecondCategoryValue(context);
        compositeSubscription.add(ApiFactory.getInstance().getServerApi().getFreeLiveClassRes(
                UserHelper.getUserPassport(context), eduPref)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FreeOnLiveCourseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error("", e);
                    }

                    @Override
                    public void onNext(FreeOnLiveCourseResponse response) {
                        if (response == null) {
                            return;
                        }

                        if (eventCallback != null) {
                            eventCallback.onGetLiveData(response);
                        }
                    }
                }));
    }

    public void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }

}
