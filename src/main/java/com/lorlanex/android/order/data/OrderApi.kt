/*
 * Declares Retrofit endpoints for order delivery data, each returning an RxJava 1 Observable of a
 * Gson response type. There are two logistics lookups (paged list and detail), a count and list of
 * delivery contact entries, and one form-encoded POST that confirms an entry's contact details.
 */
package com.lorlanex.android.order.data

import com.lorlanex.android.order.data.delivery.LogisticsDetailRes
import com.lorlanex.android.order.data.delivery.LogisticsListRes
import com.lorlanex.android.order.data.delivery.UserBuyDeliveryConfirmCountRes
import com.lorlanex.android.order.data.delivery.UserBuyDeliveryListRes
import com.velrono.data.server.response.BooleanRes
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface OrderApi {

    /**
     * 获取用户订单物流列表
     *
     * @param from 分页起始位置
     * @param rows 加载数量
     */
    @GET("/delivery/sys/userBuyDelivery/queryList")
    fun getLogisticsList(@Query("passport") passport:String?,
                         @Query("buyOrderId") buyOrderId: Long?,
                         @Query("from") from: Int,
                         @Query("rows") rows: Int): Observable<LogisticsListRes>?

    /**
     * 获取订单物流详细数据
     */
    @GET("/delivery/100/buyOrderDeliveryNo100/queryList")
    fun getLogisticsDetailInfo(@Query("passport") passport:String?, @Query("deliveryNo") deliveryNo: String?): Observable<LogisticsDetailRes>?

    /**
     * 查询订单配送联系人信息确认个数
     *
     * @param addressConfirmStatus 地址确认状态
     */
    @GET("/delivery/getUserBuyDeliveryConfirmCount")
    fun getUserBuyDeliveryConfirmCount(@Query("passport") passport: String, @Query("addressConfirmStatus") addressConfirmStatus: Int): Observable<UserBuyDeliveryConfirmCountRes>

    /**
     * 查询该用户的订单配送列表（配送联系人信息列表）
     */
    @GET("/delivery/v2/queryUserBuyDeliveryList")
    fun getUserBuyDeliveryList(@Query("passport") passport: String, @Query("buyOrderId") buyOrderId: Long?): Observable<UserBuyDeliveryListRes>

    /**
     * 确认订单配送联系人信息
     */
    @FormUrlEncoded
    @POST("/delivery/userBuyDeliveryConfirm")
    fun userBuyDeliveryConfirm(
            @Field("address") address: String,
            @Field("addressConfirmStatus") addressConfirmStatus: Int,
            @Field("addressDetail") addressDetail: String,
            @Field("mOrderId") mOrderId: Long,
            @Field("mobile") mobile: String,
            @Field("name") name: String,
            @Field("orderId") orderId: Long,
    ): Observable<BooleanRes>
}
