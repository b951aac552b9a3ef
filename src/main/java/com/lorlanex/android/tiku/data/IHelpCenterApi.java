package com.lorlanex.android.tiku.data;

import com.velrono.data.server.helpcenter.response.HotProblemListRes;
import com.velrono.data.server.helpcenter.response.SelfServiceListRes;

import retrofit2.http.GET;
import rx.Observable;

/** The help centre's lists: the self-service entries and the hot problems by group. */
public interface IHelpCenterApi {
    @GET("helpcenter/selfServiceList")
    Observable<SelfServiceListRes> getSelfServiceList();

    @GET("helpcenter/hotProblemList")
    Observable<HotProblemListRes> getHotProblemList();
}
