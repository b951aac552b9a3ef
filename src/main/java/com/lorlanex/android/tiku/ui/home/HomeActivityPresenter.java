/*
 * Presenter for the home screen. It fetches the free live course list through serverApi and hands
 * it to the attached view. The request runs on a new thread and delivers on the main thread. Its
 * subscription is added to the base presenter's composite subscription. The other two APIs are
 * only stored.
 */
package com.lorlanex.android.tiku.ui.home;

import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.msgcenter.IMsgCenterApi;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.tiku.data.IServerApi;
import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeActivityPresenter<V extends IHomeActivityContract.IHomeActivityMvpView>
        extends BaseMvpPresenter<V>
        implements IHomeActivityContract.IHomeActivityMvpPresenter<V> {
    private final IServerApi serverApi;
    private final IOtherjApi otherApi;
    private final IMsgCenterApi msgCenterApi;


    public HomeActivityPresenter(IServerApi serverApi, IOtherjApi otherApi, IMsgCenterApi msgCenterApi) {
        this.serverApi = serverApi;
        this.otherApi = otherApi;
        this.msgCenterApi = msgCenterApi;
    }


    @Override
    public void getFreeLiveClassRes(String userId, String token) {
        // Work runs on Schedulers.newThread and results arrive on the main thread, so the view can
        // update UI directly.
        getCompositeSubscription().add(serverApi.getFreeLiveClassRes(userId, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FreeOnLiveCourseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the view gets no callback and keeps whatever it
                        // already showed.
                        YLog.error("", e);
                    }

                    @Override
                    public void onNext(FreeOnLiveCourseResponse freeOnLiveCourseResponse) {
                        // Delivery needs isActive() and a non-null response; otherwise the result
                        // is dropped.
                        if (isActive() && freeOnLiveCourseResponse != null) {
                            getMvpView().showFreeLiveClass(freeOnLiveCourseResponse);
                        }
                    }
                }));
    }

    @Override
    public void onLiveCourseSelected(String classId, long timestamp) {
    }

}
