/*
 * Fetches free live courses for the user's chosen second category and passes each result to one
 * registered listener, and refreshes the stored announcements for the current user. The live
 * request runs on a new thread and its result arrives on the Android main thread. Its subscription
 * joins the caller's CompositeSubscription, so unsubscribing that composite stops delivery. The
 * listener is a single field read when the result arrives, so it may be set after the request
 * starts.
 */
package com.lorlanex.android.tiku.presenter;

import android.content.Context;

import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.storage.AnnounceStorage;
import com.android.tiku.architect.storage.bean.Announce;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeActivityPresenter {

    /**
     * Receives each non-null free live course response, on the main thread.
     */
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
                        // Failures are only logged and the callback is not called, so a listener
                        // sees nothing on error.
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

    /**
     * Stores the app's announcements for the user (Settings' 公告 lists them): those already stored
     * keep their read state, those the server no longer gives are dropped; on a failure the stored
     * ones stay.
     */
    public void loadAnnounces(final Context context, IEnvironment environment) {
        CommonDataLoader.getInstance().loadAnnounces(context, environment, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                // The user's stored announcements are read before they are deleted so the merge
                // can keep their read state; swapping these two steps would merge against an empty
                // list.
                long userId = UserHelper.getUserId(context);
                List<Announce> dbAnnounces = AnnounceStorage.getInstance().getAnnouncesByUid(userId);
                AnnounceStorage.getInstance().deleteAnnouncesByUid(userId);
                // The loader's result is cast to a list of Announce without a check.
                List<Announce> merged = AnnounceStorage.getInstance().mergeAnnounces(dbAnnounces, (List<Announce>) data);
                if (merged != null) {
                    AnnounceStorage.getInstance().saveAnnounces(merged, userId);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                // Stored rows are deleted only in onDataBack, so a failure leaves them as they
                // were.
                YLog.warn(this, "announces not loaded: %s", failType);
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops delivery of later responses.
     */
    public void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }

}
