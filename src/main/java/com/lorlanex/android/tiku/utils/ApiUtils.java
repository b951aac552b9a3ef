/*
 * Sends a practice-duration record for the given papers in the background and only logs the
 * outcome. The request runs on an IO thread and its callbacks run on the main thread. The method
 * returns at once with no result, so callers cannot learn whether the save succeeded.
 */
package com.lorlanex.android.tiku.utils;

import com.velrono.data.server.response.BooleanRes;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ApiUtils {


    public static void savePracticeDuration(String paperIds, int latestSecond, long spendTime, long lastTime) {
        ApiFactory.getInstance().getJApi()
                .savePracticeDuration(paperIds, latestSecond, spendTime, lastTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BooleanRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, "savePracticeDuration onError: ", e);
                    }

                    @Override
                    public void onNext(BooleanRes booleanRes) {
                        YLog.info(this, "savePracticeDuration onNext: " + booleanRes.data);
                    }
                });
    }

}
