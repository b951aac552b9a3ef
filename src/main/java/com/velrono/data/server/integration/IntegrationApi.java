/*
 * Retrofit GET calls for the points feature, each returning an RxJava observable that emits the
 * parsed response. Most calls send the login token as a query parameter; the credit ratio and the
 * spec list calls do not. Task and goods lists are chosen by an int type, and goods are keyed by a
 * long integrationId that links the detail, spec and exchange calls.
 */
package com.velrono.data.server.integration;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.integration.response.CreditRatioRes;
import com.velrono.data.server.integration.response.IntegrationCoastInfoListRes;
import com.velrono.data.server.integration.response.IntegrationGoodsDetailRes;
import com.velrono.data.server.integration.response.IntegrationGoodsMultiSpecListRes;
import com.velrono.data.server.integration.response.IntegrationTaskListRes;
import com.velrono.data.server.integration.response.IntegrationGoodsListRes;
import com.velrono.data.server.integration.response.UserIntegrationRes;
import com.velrono.data.server.integration.share.ShareCrediteRes;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Points (credit) of the user.
 */
public interface IntegrationApi {

    /**
     * Sends no token or other parameter.
     */
    @GET("/uc/credit/getCreditRatio")
    Observable<CreditRatioRes> getCreditRatio();

    @GET("/uc/credit/getUserCredit")
    Observable<UserIntegrationRes> getUserCredit(@Query("zaltenex_token") String token);

    @GET("/uc/credit/getRecommendGoods")
    Observable<IntegrationGoodsListRes> getRecommendGoods(@Query("zaltenex_token") String token);

    /** listType: 1 the tasks, 2 the rewards. */
    @GET("/uc/credit/getTaskList")
    Observable<IntegrationTaskListRes> getTaskList(@Query("zaltenex_token") String token, @Query("type") int listType);

    /** Takes the points of a done task. */
    @GET("/uc/credit/receiveTaskCredit")
    Observable<BaseRes> receiveTaskCredit(@Query("zaltenex_token") String token, @Query("taskId") int taskId);

    /** type: 1 coupons, 2 courses. */
    @GET("/uc/credit/getGoodsList")
    Observable<IntegrationGoodsListRes> getGoodsList(@Query("zaltenex_token") String token, @Query("type") int type);

    /** Spends points on a goods. */
    @GET("/uc/credit/exchangeGoods")
    Observable<BaseRes> exchangeGoods(@Query("zaltenex_token") String token, @Query("integrationId") long integrationId);

    /**
     * Uses the same integrationId as exchangeGoods and the spec list, which, unlike this call,
     * sends no token.
     */
    @GET("/uc/credit/getGoodsDetail")
    Observable<IntegrationGoodsDetailRes> getGoodsDetail(@Query("zaltenex_token") String token, @Query("integrationId") long integrationId);

    @GET("/uc/credit/getGoodsSpecList")
    Observable<IntegrationGoodsMultiSpecListRes> getGoodsSpecList(@Query("integrationId") long integrationId);

    /**
     * Pages the credit history with from and rows, which are sent as given; nothing here checks
     * their range.
     */
    @GET("/uc/credit/getCreditDetailList")
    Observable<IntegrationCoastInfoListRes> getCreditDetailList(@Query("zaltenex_token") String token,
                                                                @Query("from") int from, @Query("rows") int rows);

    /**
     * Reports a share with its type, channel and content; the reply is parsed as ShareCrediteRes,
     * not as the base response.
     */
    @GET("/uc/credit/notifyShareCredit")
    Observable<ShareCrediteRes> notifyShareCredit(@Query("zaltenex_token") String token, @Query("shareType") int shareType,
                                                  @Query("channel") int channel, @Query("contentType") int contentType,
                                                  @Query("contentId") long contentId);
}
