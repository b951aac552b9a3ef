/*
 * Implements IServerApi over two Retrofit proxies of the same Api interface, one per host, both
 * built once in the constructor. getFreeLiveClassRes asks the main host and switches to the backup
 * host's identical request on any error. The caller therefore sees either the main reply or
 * whatever the backup returns, including its error.
 */
package com.lorlanex.android.tiku.data;

import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Asks the main host first and, when that request fails, the backup host.
 */
public class ServerApiOkClientImpl implements IServerApi {

    interface Api {
        @GET("zhibo/api/freeClassList")
        Observable<FreeOnLiveCourseResponse> getFreeClassList(@Query("examId") String examId, @Query("passportCors") String passportCors);
    }

    private final Api mMainApi;
    private final Api mBackupApi;

    public ServerApiOkClientImpl(String hostMain, String hostBackup) {
        mMainApi = ApiFactory.newRetrofitCreate(hostMain, Api.class);
        mBackupApi = ApiFactory.newRetrofitCreate(hostBackup, Api.class);
    }

    @Override
    public Observable<FreeOnLiveCourseResponse> getFreeLiveClassRes(String passport, String examIds) {
        // Retrofit leaves out a null query value, so an empty passport is sent as none.
        String passportCors = passport == null || passport.isEmpty() ? null : passport;
        // onErrorResumeNext subscribes to the backup observable only after the main one fails.
        // Since a Retrofit call observable starts its request on subscription, the backup host is
        // contacted only in that case.
        return mMainApi.getFreeClassList(examIds, passportCors)
                .onErrorResumeNext(mBackupApi.getFreeClassList(examIds, passportCors));
    }
}
