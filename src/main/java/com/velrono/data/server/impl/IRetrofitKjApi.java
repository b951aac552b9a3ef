/*
 * Declares Retrofit endpoints for cart edits, installment money descriptions, homework answers and
 * questions, discover articles, goods-group cards and credit-task notices. The three cart writes
 * are @FormUrlEncoded POSTs, so their @Field arguments travel in an
 * application/x-www-form-urlencoded body. Every other method is a GET with @Query pairs.
 * Observable methods send their request on subscription, while the two homework methods return
 * Call for callers that run them themselves.
 */
package com.velrono.data.server.impl;

import com.velrono.data.server.discover.response.HomeDiscoverArticleResponse;
import com.velrono.data.server.integration.response.NotifyCreditTaskRes;
import com.velrono.data.server.order.ApplyRes;
import com.velrono.data.server.order.HBFQMoneyDescRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.NewlyUserAnswerDetailRes;
import com.lorlanex.android.platform.server.BaseRes;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IRetrofitKjApi {

    /**
     * Form fields are written in parameter order. Every id is an int, so each is always present
     * and 0 is sent literally.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/cart/addPairsToCart")
    Observable<BaseRes> addPairsToCart(@Field("zaltenex_token") String token,
                                                 @Field("goodsId") int goodsId,
                                                 @Field("parentsId") int parentsId,
                                                 @Field("cartId") int cartId);
    /**
     * Carries the same goodsId, parentsId and cartId triple as addPairsToCart, plus buyType and
     * isDelApply, both plain ints sent as given.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/cart/delCartDetail")
    Observable<BaseRes> delCartDetail(@Field("zaltenex_token") String token,
                                                @Field("goodsId") int goodsId,
                                                @Field("parentsId") int parentsId,
                                                @Field("cartId") int cartId,
                                                @Field("buyType") int buyType,
                                                @Field("isDelApply") int isDelApply);
    /**
     * Sends each place both as text and as an id: province with provinceId, city with cityId,
     * examdate with examdateId. The Java parameter name is sent under the field username. price is
     * a String, so the client does no number formatting on it.
     */
    @FormUrlEncoded
    @POST("/mobile/v2/cart/addApplyToCart")
    Observable<BaseRes> addApplyToCart(@Field("zaltenex_token") String token,
                                                 @Field("parentsCartId") int parentsCartId,
                                                 @Field("parentsGoodsId") int parentsGoodsId,
                                                 @Field("goodsId") int goodsId,
                                                 @Field("username") String name,
                                                 @Field("telephone") String telephone,
                                                 @Field("email") String email,
                                                 @Field("price") String price,
                                                 @Field("province") String province,
                                                 @Field("city") String city,
                                                 @Field("examdate") String examdate,
                                                 @Field("provinceId") int provinceId,
                                                 @Field("cityId") int cityId,
                                                 @Field("examdateId") int examdateId,
                                                 @Field("isEdit") int isEdit,
                                                 @Field("serviceType") int serviceType);

    /**
     * cartId is a long here but an int in the cart POSTs above.
     */
    @GET("/mobile/v2/cart/getApply")
	Observable<ApplyRes> getApply(@Query("goodsId") int goodsId, @Query("cartId") long cartId);

    /**
     * money goes through String.valueOf, so 300 is sent as money=300.0; stage is sent as a plain
     * int.
     */
    @GET("/mobile/v2/trade/hbfqMoneyDesc")
	Observable<HBFQMoneyDescRes> getHbfqMoneyDesc(@Query("zaltenex_token") String token,
	                                              @Query("money") double money,
	                                              @Query("stage") int stage);
	
	/**
	 * The query keys mix styles, courseId in camel case and lesson_id and paragraph_id in snake
	 * case, so keys must be copied exactly when editing.
	 */
	@GET("/mobile/v2/homework/get_newly_user_answer_detail")
	Call<NewlyUserAnswerDetailRes> getNewlyUserAnswerDetail(@Query("zaltenex_token") String token,
	                                                        @Query("courseId") long courseId,
	                                                        @Query("lesson_id") long lesson_id,
	                                                        @Query("paragraph_id") long paragraph_id);

    /**
     * question_ids is a single string, so the caller must join several ids into it before the
     * call; Retrofit URL-encodes any reserved characters in it.
     */
    @GET("/mobile/v2/homework/get_question_list")
	Call<HomeworkListRes> getHomeworkListByIds(@Query("zaltenex_token") String token,@Query("question_ids") String question_ids);

	/**
	 * 获取FFK发现列表数据
	 */
	@GET("/mobile/v2/article/square")
	Observable<HomeDiscoverArticleResponse> getMoreTopicListByType(@Query("zaltenex_token") String token,
	                                                               @Query("topic_id") long topic_id,
	                                                               @Query("intend_id") String intend_id,
	                                                               @Query("tab_type") int tab_type,
	                                                               @Query("direction") int direction,
	                                                               @Query("from") int from,
	                                                               @Query("rows") int rows);

	/**
	 * 获取FFK发现列表数据
	 */
	@GET("/mobile/v2/article/square")
	Observable<HomeDiscoverArticleResponse> getRefreshTopicListByType(@Query("zaltenex_token") String token,
	                                                                  @Query("topic_id") long topic_id,
	                                                                  @Query("intend_id") String intend_id,
	                                                                  @Query("tab_type") int tab_type,
	                                                                  @Query("direction") int direction,
	                                                                  @Query("systime") long systime);

    /**
     * The Java parameter goodsIds is sent under the key groupIds. terminalType is a String, and a
     * null one is left out of the query.
     */
    @GET("/web/goods/batchGetGoodsGroupCard")
    Observable<GoodsGroupRes> getBatchGetGoodsGroupCard(@Query("groupIds") String goodsIds, @Query("terminalType") String terminalType);

    /**
     * objectId is a boxed Long, so null leaves it out of the query; taskId is an int and is always
     * sent.
     */
    @GET("/uc/credit/notifyCreditTask")
    Observable<NotifyCreditTaskRes> notifyCreditTask(@Query("zaltenex_token") String token,
                                                     @Query("taskId") int taskId,
                                                     @Query("objectId") Long objectId);

}
