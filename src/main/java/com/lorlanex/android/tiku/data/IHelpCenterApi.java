/*
 * A Retrofit interface for the help-centre endpoints; each call returns an RxJava 1 Observable of
 * the parsed reply. The two list calls take no parameters. The detail call sends the problem id.
 * The evaluate call, also a GET, sends the passport, the id and the helpful flag in the query
 * string.
 */
package com.lorlanex.android.tiku.data;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.helpcenter.response.HotProblemDetailRes;
import com.velrono.data.server.helpcenter.response.HotProblemListRes;
import com.velrono.data.server.helpcenter.response.SelfServiceListRes;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The help centre's lists: the self-service entries and the hot problems by group; a problem's
 * answer, and the user's vote on whether it helped (helpful 1, or 0).
 */
public interface IHelpCenterApi {
    @GET("helpcenter/selfServiceList")
    Observable<SelfServiceListRes> getSelfServiceList();

    @GET("helpcenter/hotProblemList")
    Observable<HotProblemListRes> getHotProblemList();

    @GET("helpcenter/hotProblemDetail")
    Observable<HotProblemDetailRes> getHotProblemDetail(@Query("id") int id);

    @GET("helpcenter/evaluateProblem")
    Observable<BaseRes> evaluateProblem(@Query("passport") String passport, @Query("id") int id, @Query("helpful") int helpful);
}
