/*
 * Declares Retrofit endpoints under /mobile/v2; Retrofit builds the implementation from the
 * annotations. Each method's path comes from @GET or @POST, and each argument becomes a query
 * parameter or, for @FormUrlEncoded posts, a form field under the given name. Most calls pass the
 * caller's token as zaltenex_token, and list calls page with from and rows. Results arrive either
 * as rx Observables or as the response object itself.
 */
package com.velrono.data.server;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.discover.response.GoodsAreaRes;
import com.velrono.data.server.goodsdetail.response.GoodsAllScheduleRes;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanChildGoodsRes;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.velrono.data.server.response.FreeGoodsOrderBeanRes;
import com.velrono.data.server.response.GiftCouponBeanRes;
import com.velrono.data.server.response.GoodsEvaluateListRes;
import com.velrono.data.server.response.GoodsGroupDetailRes;
import com.velrono.data.server.response.GoodsGroupMultiSpecificationBeanRes;
import com.velrono.data.server.response.GoodsGroupProductListRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.velrono.data.server.response.NewLessonListRes;
import com.velrono.data.server.response.OrderDetailRes;
import com.velrono.data.server.response.OrderInfoRes;
import com.velrono.data.server.response.PayUrlRes;
import com.velrono.data.server.response.TabScheduleLiveDetailListRes;
import com.velrono.data.server.response.UserCouponBeanListRes;
import com.velrono.data.server.response.UserOrderBeanListRes;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app API (kjapi host): goods, cart, orders, payment and coupons. Methods that return a
 * response type directly run the request on the calling thread.
 */
public interface IServerApi {

    /**
     * Overloaded name: this version sends goodsId as id together with groupId, childGoodsId and
     * areaId; all are primitives, so every parameter is always present in the URL.
     */
    @GET("/mobile/v2/goods/getGoodsGroupDetail")
    Observable<GoodsGroupDetailRes> getGoodsGroupDetail(@Query("id") int goodsId, @Query("zaltenex_token") String token,
                                                        @Query("groupId") int groupId, @Query("childGoodsId") int childGoodsId,
                                                        @Query("areaId") long areaId);

    @GET("/mobile/v2/goods/getGoodsGroupList")
    Observable<GoodsGroupRes> getGoodsGroupDetail(@Query("groupIds") String groupIds, @Query("orderNo") String orderNo);

    /**
     * A null token leaves zaltenex_token out of the query rather than sending an empty value.
     */
    @GET("/mobile/v2/goods/getGoodsGroupListBySecondCategory")
    Observable<GoodsGroupRes> getGoodsGroupList(@Query("zaltenex_token") String token, @Query("secondCategoryId") int secondCategoryId,
                                                @Query("from") int from, @Query("rows") int rows);

    @GET("/mobile/v2/goods/getGoodsSchedule")
    GoodsGroupProductListRes getGoodsSchedule(@Query("id") int goodsId, @Query("zaltenex_token") String token);

    @GET("/mobile/v2/goods/getGoodsCommentList")
    GoodsEvaluateListRes getGoodsCommentList(@Query("id") int goodsId, @Query("from") int from, @Query("rows") int rows);

    /**
     * getGoodsRelative, getCourseChildGoods and getGoodsAreaList share the id, isCourseGoods and
     * groupId trio; the booleans are sent as true or false text.
     */
    @GET("/mobile/v2/goods/getGoodsRelative")
    GoodsRelativeRes getGoodsRelative(@Query("zaltenex_token") String token, @Query("id") int goodsId,
                                      @Query("isCourseGoods") boolean isCourseGoods, @Query("groupId") int groupId);

    @GET("/mobile/v2/goods/getCourseChildGoods")
    GoodsGroupMultiSpecificationBeanRes getCourseChildGoods(@Query("id") int goodsId, @Query("zaltenex_token") String token,
                                                            @Query("isCourseGoods") boolean isCourseGoods, @Query("groupId") int groupId);

    /**
     * Unlike its neighbours, this call carries no token.
     */
    @GET("/mobile/v2/goods/getGoodsAreaList")
    GoodsAreaRes getGoodsAreaList(@Query("id") int goodsId, @Query("isCourseGoods") boolean isCourseGoods, @Query("groupId") int groupId);

    @GET("/mobile/v2/goods/getPintuanChildGoods")
    GoodsPintuanChildGoodsRes getGoodsPinTuanGroupGoods(@Query("zaltenex_token") String token, @Query("id") int goodsId);

    @GET("/mobile/v2/goods/getAllScheduleSortByGoods")
    Observable<GoodsAllScheduleRes> getAllScheduleSortByGoods(@Query("id") int goodsId);

    /**
     * getLessonListByCourseId and getTabScheduleCourseLiveDetail are keyed on courseId rather than
     * a goods id.
     */
    @GET("/mobile/v2/goods/getLessonListByCourseId")
    Observable<NewLessonListRes> getLessonListByCourseId(@Query("courseId") int courseId);

    @GET("/mobile/v2/goods/getTabScheduleCourseLiveDetail")
    Observable<TabScheduleLiveDetailListRes> getTabScheduleCourseLiveDetail(@Query("courseId") int courseId,
                                                                            @Query("zaltenex_token") String token);

    @FormUrlEncoded
    @POST("/mobile/v2/cart/addToCart")
    Observable<BaseRes> addToCart(@Field("goodsId") String goodsId, @Field("clsId") String clsId, @Field("buyType") int buyType,
                                  @Field("couponId") int couponId, @Field("packageId") long packageId,
                                  @Field("oldGoodsId") long oldGoodsId, @Field("oldTimeId") long oldTimeId);

    /**
     * Here the token is a form field, not a query parameter, and the channel is an int;
     * reportPaySuccess sends its appChannel as a String.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/order/createFreeGoodsOrder")
    Observable<FreeGoodsOrderBeanRes> createFreeGoodsOrder(@Field("goodsId") String goodsId, @Field("terminal") String terminal,
                                                           @Field("zaltenex_token") String token, @Field("appChannel") int channel);

    @GET("/mobile/v2/order/getOrderInfo")
    Observable<OrderInfoRes> getOrderInfo(@Query("zaltenex_token") String token, @Query("orderCode") String orderCode);

    /**
     * All numeric arguments, including the double associatedCardPrice, are converted to text; only
     * token, payWay and ext can be null and so be omitted.
     */
    @GET("/mobile/v2/order/getPayUrl")
    Observable<PayUrlRes> getPayUrl(@Query("zaltenex_token") String token, @Query("orderId") long orderId,
                                    @Query("payWay") String payWay, @Query("isHbfq") int isHbfq,
                                    @Query("associatedCardPrice") double associatedCardPrice, @Query("ext") String ext);

    @FormUrlEncoded
    @POST("/mobile/v2/order/reportPaySuccess")
    Observable<BaseRes> reportPaySuccess(@Field("zaltenex_token") String token, @Field("orderId") long orderId,
                                         @Field("appChannel") String appChannel);

    @GET("/mobile/v2/order/getOrderDetail")
    Observable<OrderDetailRes> getOrderDetail(@Query("zaltenex_token") String token, @Query("orderId") long orderId);

    /**
     * cancelOrder and changeDeliveryAddress return a plain BaseRes and carry no order data back.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/order/cancelOrder")
    Observable<BaseRes> cancelOrder(@Field("zaltenex_token") String token, @Field("orderId") long orderId);

    @FormUrlEncoded
    @POST("/mobile/v2/order/changeDeliveryAddress")
    Observable<BaseRes> changeDeliveryAddress(@Field("zaltenex_token") String token, @Field("addressId") long addressId,
                                              @Field("orderId") long orderId);

    /**
     * Paged by from and rows and filtered by type; all are ints, so they are always present.
     */
    @GET("/mobile/v2/order/getUserOrderList")
    Observable<UserOrderBeanListRes> getUserOrderBeanListByType(@Query("type") int type, @Query("from") int from,
                                                                @Query("rows") int rows, @Query("zaltenex_token") String token);

    /**
     * Identifies the user with passport instead of zaltenex_token.
     */
    @GET("/mobile/v2/coupon/getUserCouponList")
    Observable<UserCouponBeanListRes> getUserCouponList(@Query("type") int type, @Query("from") int from, @Query("rows") int rows,
                                                        @Query("passport") String passport);

    /**
     * Sends no user credential, only the coupon type.
     */
    @GET("/mobile/v2/coupon/getGiftCouponInfo")
    Observable<GiftCouponBeanRes> getGiftCouponInfo(@Query("type") int type);
}
