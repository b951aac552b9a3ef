/*
 * Declares the Retrofit calls for estimate categories, the papers of a category, the questions of
 * a paper, answer-card submission, the latest score, reservation, the activation status check and
 * batch goods-group cards. Methods ending in Syn return a Call that the caller executes or
 * enqueues. The others return an RxJava Observable that sends the request when subscribed. Paired
 * methods share the same path and parameters.
 */
package com.lorlanex.android.tiku.data;

import com.velrono.data.server.response.GoodsGroupRes;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.data.active.CheckTikuActiveRes;
import com.lorlanex.android.tiku.estimatescore.data.response.EstimateCategoryListRes;
import com.lorlanex.android.tiku.estimatescore.data.response.EstimatePaperContentRes;
import com.lorlanex.android.tiku.estimatescore.data.response.EstimatePaperListRes;
import com.lorlanex.android.tiku.estimatescore.data.response.EstimateScoreRes;
import com.lorlanex.android.tiku.ui.material.data.CreateGroupRes;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit endpoints; each call passes the login token as the zaltenex_token query or form field.
 */
public interface IRetrofitKjApi {

    /**
     * Paths without a leading slash resolve against the base URL's path. Paths starting with /
     * resolve from the host root, so the two groups can reach different prefixes.
     */
    @GET("wxapp/activity/estimate/getCategoryListByExamId")
    Call<EstimateCategoryListRes> getCategoryListByExamIdSyn(@Query("zaltenex_token") String token,
                                                             @Query("second_category") int second_category);

    @GET("wxapp/activity/estimate/getCategoryListByExamId")
    Observable<EstimateCategoryListRes> getCategoryListByExamId(@Query("zaltenex_token") String token,
                                                                @Query("second_category") int second_category);

    /**
     * All three ids are Strings. Retrofit leaves out a query parameter whose value is null, so a
     * caller can omit one by passing null.
     */
    @GET("wxapp/activity/estimate/getPaperByEstimateCategoryId")
    Observable<EstimatePaperListRes> getPaperByEstimateCategoryId(@Query("zaltenex_token") String token,
                                                                  @Query("es_id") String es_id,
                                                                  @Query("esc_id") String esc_id,
                                                                  @Query("category_id") String category_id);

    @GET("wxapp/activity/estimate/getQuestionListByEspId")
    Observable<EstimatePaperContentRes> getQuestionListByEspId(@Query("zaltenex_token") String token,
                                                               @Query("esp_id") String esp_id);

    @FormUrlEncoded
    @POST("/wxapp/activity/estimate/submitAnswerCard")
    Observable<CreateGroupRes> submitAnswerCard(@Field("zaltenex_token") String token,
                                                @Field("answer_card") String answer_card,
                                                @Field("esp_id") String esp_id,
                                                @Field("finished") int finished,
                                                @Field("wx_nickname") String wx_nickname);

    @GET("wxapp/activity/estimate/getLastestEstimateScoreInfo")
    Observable<EstimateScoreRes> getLastestEstimateScoreInfo(@Query("zaltenex_token") String token,
                                                             @Query("esp_id") String esp_id);

    @GET("wxapp/activity/estimate/reserve")
    Observable<BaseRes> reserveEstimate(@Query("zaltenex_token") String token,
                                        @Query("esp_id") String esp_id);

    /**
     * Blocking and Observable forms of the same status request. On Android, executing the Call on
     * the main thread throws NetworkOnMainThreadException.
     */
    @GET("/wxapp/v1/mark/getTikuAppAddWxStatus")
    Call<CheckTikuActiveRes> checkActiveSyn(@Query("zaltenex_token") String token);

    @GET("/wxapp/v1/mark/getTikuAppAddWxStatus")
    Observable<CheckTikuActiveRes> checkActive(@Query("zaltenex_token") String token);

    /**
     * Takes no token, only groupIds and terminalType, each sent as a single query string value.
     */
    @GET("/web/goods/batchGetGoodsGroupCard")
    Call<GoodsGroupRes> getBatchGetGoodsGroupCard(@Query("groupIds") String groupIds, @Query("terminalType") String terminalType);
}
