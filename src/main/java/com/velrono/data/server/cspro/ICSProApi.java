/*
 * Declares, as a Retrofit interface, the HTTP calls for course categories, study schedule
 * settings, knowledge chapter trees and resources, study plans and logs, assessment papers and
 * reports, and exercise logs. Every method sends the user's passport, and most also scope the
 * request by categoryId, goodsId or productId. Most reads are GETs with query parameters, and
 * every POST is form-encoded from @Field values. Two methods return a Retrofit Call for
 * synchronous use, and the rest return RxJava 1 Observables. Each response body is converted into
 * the response type named in the method's signature.
 */
package com.velrono.data.server.cspro;

import com.velrono.data.server.cspro.response.CSProAssistKitRes;
import com.velrono.data.server.cspro.response.CSProCategoryRes;
import com.velrono.data.server.cspro.response.CSProChapterKnowledgeRes;
import com.velrono.data.server.cspro.response.CSProEvaluateRecordRes;
import com.velrono.data.server.cspro.response.CSProEvaluateReportRes;
import com.velrono.data.server.cspro.response.CSProKnowledgeHistoryRes;
import com.velrono.data.server.cspro.response.CSProKnowledgeListRes;
import com.velrono.data.server.cspro.response.CSProQuestionListRes;
import com.velrono.data.server.cspro.response.CSProResourceDetailBatchRes;
import com.velrono.data.server.cspro.response.CSProResourceDetailRes;
import com.velrono.data.server.cspro.response.CSProReviewQuestionRes;
import com.velrono.data.server.cspro.response.CSProSaveVideoRecordRes;
import com.velrono.data.server.cspro.response.CSProStudyLogChapterRes;
import com.velrono.data.server.cspro.response.CSProStudyLogRes;
import com.velrono.data.server.cspro.response.CSProStudyPathRes;
import com.velrono.data.server.cspro.response.CSProStudyPlanAddToTodayRes;
import com.velrono.data.server.cspro.response.CSProStudyPlanDetailRes;
import com.velrono.data.server.cspro.response.CSProStudyPlanRes;
import com.velrono.data.server.cspro.response.CSProStudyReportRes;
import com.velrono.data.server.cspro.response.CSProStudyResourceRes;
import com.velrono.data.server.cspro.response.CSProStudyScheduleEffectiveRes;
import com.velrono.data.server.cspro.response.CSProStudyScheduleRes;
import com.velrono.data.server.cspro.response.CSProStudyScheduleUploadResultRes;
import com.velrono.data.server.cspro.response.CSProStudyStatusRes;
import com.velrono.data.server.cspro.response.CSProSubmitEvaluatePaperRes;
import com.velrono.data.server.cspro.response.CSProSubmitEvaluatePaperResultRes;
import com.velrono.data.server.cspro.response.CSProTargetRes;
import com.velrono.data.server.cspro.response.CSProTodayStudyReportRes;
import com.velrono.data.server.response.BooleanRes;
import com.velrono.data.server.response.PaperContentRes;
import com.lorlanex.android.platform.server.BaseRes;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit.create builds the implementation from these annotations. Every path begins with a
 * slash, so it resolves against the host root of the base URL and drops any path the base URL
 * carries. Primitive parameters are always sent, zero included. A String or boxed parameter passed
 * as null is left out of the query or form body, which is how getUserCategory can send neither
 * goodsId nor secondCategoryId. Wire names come only from the annotations, so parameter order
 * changes nothing but the order of query keys. A Call from getStudyScheduleSync or
 * getStudyStatusRes runs once through execute() or enqueue(); running it again needs clone().
 */
public interface ICSProApi {

    /**
     * 获取用户课程信息
     *
     * @param passport     用户passport
     * @param goodsId      商品ID
     * @param secondCategoryId 科目id，两个参数可以都为空
     */
    @GET("/al/userCategory/list")
    Observable<CSProCategoryRes> getUserCategory(@Query("passport") String passport,
                                                 @Query("goodsId") Integer goodsId,
                                                 @Query("secondCategoryId") Integer secondCategoryId);

    /**
     * 获取进度设置
     * @param passport 用戶passport
     * @param goodsId 商品ID
     */
    @GET("/al/v2/studySetting/get")
    Observable<CSProStudyScheduleRes> getStudySchedule(@Query("goodsId") int goodsId, @Query("passport") String passport);

    /**
     * 获取进度设置（同步）
     * @param passport 用戶passport
     * @param goodsId 商品ID
     */
    @GET("/al/v2/studySetting/get")
    Call<CSProStudyScheduleRes> getStudyScheduleSync(@Query("goodsId") int goodsId, @Query("passport") String passport);

    /**
     * Uses the same path as getStudySchedule and getStudyScheduleSync but sends only passport.
     * With no goodsId in the query, the server decides which schedules the CSProStudyScheduleRes
     * carries.
     */
    @GET("/al/v2/studySetting/get")
    Observable<CSProStudyScheduleRes> getAllStudySchedule(@Query("passport") String passport);

    /**
     * settingId is a long, so an int id such as CSProStudyScheduleBean.getId() widens to it
     * without loss. Like every other Observable method here, no request goes out until the
     * returned Observable is subscribed.
     */
    @GET("/al/v2/studySetting/isEffective")
    Observable<CSProStudyScheduleEffectiveRes> isEffective(@Query("passport") String passport,
                                                           @Query("settingId") long settingId);

    @FormUrlEncoded
    @POST("/al/v2/studySetting/save")
    Observable<CSProStudyScheduleUploadResultRes> saveStudySchedule(@Field("dailyStudySetting") String dailyStudySetting,
                                                                    @Field("goodsId") int goodsId,
                                                                    @Field("noticeSetting") String noticeSetting,
                                                                    @Field("passport") String passport);

    //获取学习进度状态
    @GET("/al/userKnowledge/status")
    Observable<CSProStudyStatusRes> getStudyStatus(@Query("passport") String passport,
                                                   @Query("categoryId") long categoryId,
                                                   @Query("productId") long productId);

    //获取学习进度状态
    @GET("/al/userKnowledge/status")
    Call<CSProStudyStatusRes> getStudyStatusRes(@Query("passport") String passport,
                                                @Query("categoryId") long categoryId,
                                                @Query("productId") long productId);

    //获取所有知识点分类列表
    @GET("/al/userKnowledge/chapterTree")
    Observable<CSProChapterKnowledgeRes> getChapterTreeByType(@Query("passport") String passport,
                                                              @Query("categoryId") long categoryId,
                                                              @Query("type") int type);

    //获取知识点资源列表
    @GET("/al/userKnowledge/resource")
    Observable<CSProResourceDetailRes> getKnowledgeResourceByIdAndType(@Query("passport") String passport,
                                                                       @Query("categoryId") long categoryId,
                                                                       @Query("id") long chapterId,
                                                                       @Query("type") int type,
                                                                       @Query("productId") long productId);

    /**
     * Batch form of getKnowledgeResourceByIdAndType. Here id and type are Strings rather than long
     * and int, so one query value can hold several ids or types. This interface does not fix the
     * format used to join them. Retrofit sends each string as a single encoded query value, and
     * the result arrives as a CSProResourceDetailBatchRes.
     */
    @GET("/al/userKnowledge/resourceBatch")
    Observable<CSProResourceDetailBatchRes> getKnowledgeResourceBatch(@Query("passport") String passport,
                                                                      @Query("categoryId") long categoryId,
                                                                      @Query("id") String id,
                                                                      @Query("type") String type,
                                                                      @Query("productId") long productId);

    //获取知识点辅助资料
    @GET("/al/userFeedback")
    Observable<CSProAssistKitRes> getAssistKitResource(@Query("passport") String passport,
                                                       @Query("categoryId") long categoryId,
                                                       @Query("knowledgeId") String knowledgeId,
                                                       @Query("feedbackMethod") int feedbackMethod);

    //获取目标设置
    @GET("/al/userKnowledge/target")
    Observable<CSProTargetRes> getTarget(@Query("passport") String passport,
                                         @Query("categoryId") long categoryId,
                                         @Query("productId") long productId);

    //获取进度设置
    @GET("/al/userKnowledge/studyPlan/list")
    Observable<CSProStudyPlanRes> getStudyPlanList(@Query("passport") String passport,
                                                   @Query("categoryId") long categoryId,
                                                   @Query("startDate") String startDate,
                                                   @Query("endDate") String endDate,
                                                   @Query("productId") long productId);

    /**
     * Paged read of the study log. pageNo and pageSize are ints and always sent, and whether the
     * first page is 0 or 1 is not set here. getStudyLog uses the same path but sends a date
     * instead of the paging keys. Each of the two methods sends only the keys in its own
     * signature.
     */
    @GET("/al/userKnowledge/studyLog")
    Observable<CSProStudyLogRes> getStudyLogByPaging(@Query("passport") String passport,
                                                     @Query("categoryId") long categoryId,
                                                     @Query("pageNo") int pageNo,
                                                     @Query("pageSize") int pageSize,
                                                     @Query("productId") long productId);

    /**
     * Date-based read on the same path as getStudyLogByPaging. date is a String, so passing null
     * leaves the date key out of the query altogether, and the request then carries only passport,
     * categoryId and productId.
     */
    @GET("/al/userKnowledge/studyLog")
    Observable<CSProStudyLogRes> getStudyLog(@Query("passport") String passport,
                                             @Query("categoryId") long categoryId,
                                             @Query("date") String date,
                                             @Query("productId") long productId);

    //获取进度计划详情
    @GET("/al/userKnowledge/studyPlan/detail")
    Observable<CSProStudyPlanDetailRes> getStudyPlanDetail(@Query("passport") String passport,
                                                           @Query("categoryId") long categoryId,
                                                           @Query("date") String date,
                                                           @Query("productId") long productId);

    //获取今日计划知识点
    @GET("/al/userKnowledge/reviewQuestion")
    Observable<CSProReviewQuestionRes> getReviewQuestion(@Query("passport") String passport,
                                                         @Query("categoryId") long categoryId,
                                                         @Query("productId") long productId);

    //获取回顾计划列表知识点
    @GET("/al/userKnowledge/getStudyResource")
    Observable<CSProStudyResourceRes> getStudyResource(@Query("passport") String passport,
                                                       @Query("categoryId") long categoryId,
                                                       @Query("knowledgeId") long knowledgeId,
                                                       @Query("productId") long productId);

    //获取历史复习计划列表
    @GET("/al/userKnowledge/history")
    Observable<CSProKnowledgeHistoryRes> getKnowledgeHistory(@Query("passport") String passport,
                                                             @Query("categoryId") long categoryId,
                                                             @Query("startDate") String startDate,
                                                             @Query("endDate") String endDate);

    //获取study_log列表
    @GET("/al/v2/studyLog/getById")
    Observable<CSProKnowledgeListRes> getStudyLogBySectionId(@Query("passport") String passport,
                                                             @Query("categoryId") long categoryId,
                                                             @Query("id") long id,
                                                             @Query("type") int type,
                                                             @Query("productId") long productId);

    //获取今日计划基本信息
    @GET("/al/v2/studyReport/get")
    Observable<CSProTodayStudyReportRes> getTodayStudyReport(@Query("passport") String passport,
                                                             @Query("categoryId") long categoryId,
                                                             @Query("productId") long productId);

    //保存视频看课记录
    @FormUrlEncoded
    @POST("/al/userKnowledge/saveStudyLog")
    Observable<CSProSaveVideoRecordRes> saveCSProVideoRecord(@Field("passport") String passport,
                                                             @Field("categoryId") long categoryId,
                                                             @Field("resourceId") long resourceId,
                                                             @Field("resourceType") int resourceType,
                                                             @Field("startTime") long startTime,
                                                             @Field("isComplete") int isComplete,
                                                             @Field("length") long length,
                                                             @Field("position") long position,
                                                             @Field("type") int type,
                                                             @Field("speed") Float speedNumber,
                                                             @Field("videoLength") String videoLength,
                                                             @Field("productId") long productId);

    //获取评估列表
    @GET("/al/userAssessment/get")
    Observable<CSProEvaluateRecordRes> getEvaluateRecord(@Query("passport") String passport,
                                                         @Query("goodsId") int goodsId);

    //获取评估
    @GET("/al/userAssessment/paper/get")
    Observable<CSProSubmitEvaluatePaperRes> getEvaluatePaperByType(@Query("passport") String passport,
                                                                   @Query("goodsId") int goodsId,
                                                                   @Query("type") long type);

    //提交评估答案
    @FormUrlEncoded
    @POST("/al/userAssessment/paper/submit")
    Observable<CSProSubmitEvaluatePaperResultRes> submitCSProEvaluatePaper(@Field("passport") String passport,
                                                                           @Field("goodsId") int goodsId,
                                                                           @Field("type") long type,
                                                                           @Field("paperId") long paperId,
                                                                           @Field("answerDetail") String answerDetail,
                                                                           @Field("startTime") long startTime,
                                                                           @Field("endTime") long endTime);

    //评估报告
    @FormUrlEncoded
    @POST("/al/userAssessment/result/get")
    Observable<CSProEvaluateReportRes> getEvaluateReport(@Field("passport") String passport,
                                                         @Field("type") long type,
                                                         @Field("userAnswerId") String userAnswerId);

    //学习计划为空
    @GET("/al/v2/studyLog/chapter")
    Observable<CSProStudyLogChapterRes> getStudyLogChapter(@Query("passport") String passport,
                                                           @Query("categoryId") long categoryId);

    //今日为补充练习
    @GET("/al/v2/studyPath/get")
    Observable<CSProStudyPathRes> getStudyPath(@Query("passport") String passport,
                                               @Query("categoryId") long categoryId,
                                               @Query("isMore") int isMore,
                                               @Query("productId") long productId);

    /**
     * Returns a BooleanRes rather than report content. getTodayStudyReport fetches the report
     * itself under the same /al/v2/studyReport prefix and with the same three query keys.
     */
    @GET("/al/v2/studyReport/have")
    Observable<BooleanRes> isHaveStudyReport(@Query("passport") String passport,
                                             @Query("categoryId") long categoryId,
                                             @Query("productId") long productId);

    /**
     * This path sits under /uc rather than /al like every other endpoint here. goodsId is a long
     * here, while getEvaluateRecord and getEvaluatePaperByType take it as an int, so an int
     * goodsId widens when passed.
     */
    @GET("/uc/studyReport/getAlStudyReport")
    Observable<CSProStudyReportRes> getAlStudyReport(@Query("passport") String passport,
                                                     @Query("categoryId") long categoryId,
                                                     @Query("goodsId") long goodsId);

    // 获取试卷内容
    @GET("/al/v2/resource/consolidate/get")
    Observable<PaperContentRes> getPaperContent(@Query("categoryId") int categoryId,
                                                @Query("passport") String passport,
                                                @Query("userAnswerId") long paperId,
                                                @Query("productId") long productId);

    // 获取课后练习列表
    @GET("/al/userKnowledge/questions")
    Observable<CSProQuestionListRes> getQuestionListByObjType(@Query("passport") String passport,
                                                              @Query("categoryId") long categoryId,
                                                              @Query("objId") long objId,
                                                              @Query("objType") int objType,
                                                              @Query("questionType") int questionType);

    /**
     * The form key is exerciseLog; the Java parameter name uploadQuestionStudyLog has no effect on
     * the request. In the same way, getPaperContent sends its paperId argument under the key
     * userAnswerId. The reply is read as the generic BaseRes rather than a CSPro-specific response
     * type.
     */
    @FormUrlEncoded
    @POST("/al/v2/doExerciseLog")
    Observable<BaseRes> uploadQuestionStudyLog(@Field("exerciseLog") String uploadQuestionStudyLog,
                                               @Field("passport") String passport,
                                               @Field("productId") long productId);

    /**
     * Sent as a GET, with every value in the query string instead of a form body. planDetailId is
     * a String and is dropped from the query when null. categoryId and productId are longs and
     * always sent.
     */
    @GET("/al/v2/studyPlan/addToToday")
    Observable<CSProStudyPlanAddToTodayRes> addToToday(@Query("passport") String passport,
                                                       @Query("categoryId") long categoryId,
                                                       @Query("planDetailId") String planDetailId,
                                                       @Query("productId") long productId);
}
