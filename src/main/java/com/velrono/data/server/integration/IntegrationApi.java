package com.velrono.data.server.integration;

import com.velrono.data.server.integration.response.CreditRatioRes;
import com.velrono.data.server.integration.share.ShareCrediteRes;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Points (credit) of the user.
 */
public interface IntegrationApi {

    @GET("/uc/credit/getCreditRatio")
    Observable<CreditRatioRes> getCreditRatio();

    @GET("/uc/credit/notifyShareCredit")
    Observable<ShareCrediteRes> notifyShareCredit(@Query("zaltenex_token") String token, @Query("shareType") int shareType,
                                                  @Query("channel") int channel, @Query("contentType") int contentType,
                                                  @Query("contentId") long contentId);
}
