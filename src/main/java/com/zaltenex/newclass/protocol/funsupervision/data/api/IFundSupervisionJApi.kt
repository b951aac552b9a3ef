/*
 * Declares the Retrofit endpoints for fund supervision. A goods check, a protocol-list fetch and
 * agreement-status queries return RxJava Observables. Saving an agreement is offered both as a
 * blocking Call and as an Observable. Requests that need the user send a passport value.
 */
package com.zaltenex.newclass.protocol.funsupervision.data.api

import com.velrono.data.server.response.BooleanRes
import com.zaltenex.newclass.protocol.funsupervision.data.response.FundSuperVisionProtocolListRes
import com.zaltenex.newclass.protocol.funsupervision.data.response.ProtocolSignInfoRes
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 * Nullable list or id parameters marked with Query are left out of the request when null, so they
 * can be passed optionally.
 */
interface IFundSupervisionJApi {
    /**
     * 是否是资金监管商品
     */
    @GET("/goods/isFundOversee")
    fun isFundOverseeGoods(
        @Query("secondCategoryList") secondCategoryList: List<Int>?,
        @Query("goodsIdList") goodsIdList: List<Int>?,
        @Query("orderId") orderId: Long? = null
    ): Observable<BooleanRes?>

    @GET("/agreement/getAgreementList")
    fun getProtocolListIncludeFundSupervision(
        @Query("passport") passport: String,
        @Query("orderId") orderId: Long?,
        @Query("goodsIdList") goodsIdList: List<Int>?
    ): Observable<FundSuperVisionProtocolListRes?>

    /**
     * Both save methods post the same form fields to the same path. This one returns a Call, which
     * the caller executes directly.
     */
    @FormUrlEncoded
    @POST("/agreement/saveAgreed")
    fun saveOrderFundSupervisionProtocolAgreementSyn(
        @Field("passport") passport: String,
        @Field("orderId") orderId: Long
    ): retrofit2.Call<BooleanRes>

    @FormUrlEncoded
    @POST("/agreement/saveAgreed")
    fun saveOrderFundSupervisionProtocolAgreement(
        @Field("passport") passport: String,
        @Field("orderId") orderId: Long
    ): Observable<BooleanRes>

    /**
     * 获取最新的协议签署信息
     */
    @GET("/agreement/getLatest")
    fun getLatestProtocolSignInfo(
        @Query("passport") passport: String
    ): Observable<ProtocolSignInfoRes?>

    /**
     * The presenter's getProtocolAgreeStatus feeds its signed flag to FundSupervisionDelegate.
     */
    @GET("/agreement/isAgreed")
    fun isAgreedProtocol(
        @Query("passport") passport: String,
        @Query("orderId") orderId: Long
    ): Observable<BooleanRes?>
}
