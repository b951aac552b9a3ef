package com.lorlanex.android.tiku.data;

import com.lorlanex.android.tiku.ui.testprediction.response.CategoryBoxListRes;
import com.velrono.data.server.response.HomeLiveListRes;
import com.lorlanex.android.tiku.data.response.CategoryRes;
import com.android.tiku.architect.data.response.ChapterListRes;
import com.android.tiku.architect.data.response.CheckAuthorityRes;
import com.lorlanex.android.tiku.data.response.DestroyQuestionIdsRes;
import com.lorlanex.android.tiku.data.response.ErrorQuestionIdsRes;
import com.android.tiku.architect.data.response.HomeConfigurationRes;
import com.lorlanex.android.tiku.data.response.HomeworkExerciseRecordRes;
import com.lorlanex.android.tiku.data.response.HomeworkRes;
import com.android.tiku.architect.data.response.KnowledgeListRes;
import com.velrono.data.server.response.MaterialListRes;
import com.lorlanex.android.tiku.data.response.PaperInfoRes;
import com.lorlanex.android.tiku.ui.exerciserecord.response.paper.PaperRecordRes;
import com.android.tiku.architect.data.response.ShareInfoRes;
import com.lorlanex.android.tiku.data.response.TikuBannerRes;
import com.lorlanex.android.tiku.ui.home.response.CourseActivityRes;
import com.lorlanex.android.tiku.ui.home.response.HomeBannerRes;
import com.lorlanex.android.tiku.ui.material.data.ActivityDetailRes;
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes;
import com.lorlanex.android.tiku.ui.material.data.CreateGroupRes;
import com.lorlanex.android.tiku.ui.material.data.DocumentsRes;
import com.lorlanex.android.tiku.ui.material.data.UserPackRes;
import com.lorlanex.android.tiku.ui.material.data.WxAppOpenIdRes;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.lorlanex.android.tiku.data.mockexam.response.MyMockListRes;
import com.lorlanex.android.tiku.data.response.PaperUserAnswerRes;

import rx.Observable;

public interface ITikuApi {

    /**
     * 登录后获取错题id，全量
     * @param edu24oltoken
     * @param tech_book_id
     * @param box_id
     * @param obj_type
     * @param obj_id
     * @param from
     * @param rows
     * @return
     */
    @GET("/qbox_api/v1/error_record/get_error_questions")
    Observable<ErrorQuestionIdsRes> getErrorQuestion(@Query("zaltenex_token") String edu24oltoken,
                                                     @Query("teach_book_id") long tech_book_id,
                                                     @Query("box_id") long box_id,
                                                     @Query("obj_type") int obj_type,
                                                     @Query("obj_id") String obj_id,
                                                     @Query("from") int from,
                                                     @Query("rows") int rows);

    /**
     * Sends the same filters as getErrorQuestion but takes no from and rows. The query names
     * differ from the Java names, so tech_book_id goes out as teach_book_id. For example, the
     * arguments ("t", 3, 7, 1, "9") yield
     * get_done_error_question?zaltenex_token=t&teach_book_id=3&box_id=7&obj_type=1&obj_id=9, and
     * the interceptor then appends _os, _appid, org_id, pschId, schId and _v.
     */
    @GET("/qbox_api/v1/error_record/get_done_error_question")
    Observable<DestroyQuestionIdsRes> getDoneErrorQuestion(@Query("zaltenex_token") String edu24oltoken,
                                                           @Query("teach_book_id") long tech_book_id,
                                                           @Query("box_id") long box_id,
                                                           @Query("obj_type") int obj_type,
                                                           @Query("obj_id") String obj_id);

    /**
     * Looks up by open_id alone, with no zaltenex_token, so a caller first gets the open id from
     * getWxAppOpenId.
     */
    @GET("/wxapp/activity/ziliao/get_app_user_pack")
    Observable<UserPackRes> getUserPack(@Query("open_id") String open_id);

    /**
     * Sends both the zaltenex_token and the open_id. By contrast, getUserPack relies on open_id
     * alone and getDocuments takes only a parent node id. category_id is an int, so it is sent
     * even when zero, while a null token or open_id is left out of the query.
     */
    @GET("/wxapp/activity/ziliao/app_activity_list")
    Observable<ActivityListRes> getAppActivityList(@Query("category_id") int category_id,
                                                   @Query("zaltenex_token") String zaltenex_token,
                                                   @Query("open_id") String open_id);

    /**
     * 答题记录
     * @param zaltenex_token
     * @param box_id
     * @param category_id
     * @return
     */
    @GET("/qbox_api/v1/record/get_paper_record")
    Observable<PaperRecordRes> getPaperRecord(@Query("zaltenex_token") String zaltenex_token,
                                              @Query("box_id") long box_id,
                                              @Query("category_id") int category_id,
                                              @Query("paper_type") Integer paper_type,
                                              @Query("source") Integer source,
                                              @Query("from") int from,
                                              @Query("rows") int rows);

    /**
     * 课程活动
     * @param examId
     * @param limit
     * @return
     */
    @GET("/mobile/v2/goods/getTikuActivityList")
    Observable<CourseActivityRes> getCourseActivity(@Query("examId") int examId, @Query("limit") int limit);

    /**
     * 答题记录
     * @param zaltenex_token
     * @param box_id
     * @param category_id
     * @param random_type
     * @param from
     * @param rows
     * @return
     */
    @GET("/qbox_api/v1/record/get_user_homework_record")
    Observable<HomeworkExerciseRecordRes> getHomeworkExerciseRecord(@Query("zaltenex_token") String zaltenex_token,
                                                             @Query("box_id") long box_id,
                                                             @Query("category_id") int category_id,
                                                             @Query("random_type") Integer random_type,
                                                             @Query("from") int from,
                                                             @Query("rows") int rows);

    /**
     * 获取资料列表
     * @param parent_id 当前资料节点
     * @return
     */
    @GET("/wxapp/activity/ziliao/get_documents")
    Observable<DocumentsRes> getDocuments(@Query("pid") long parent_id);

    /**
     * 获取微信小程序Openid
     * @param zaltenex_token
     * @return
     */
    @GET("/wxapp/activity/ziliao/get_wxapp_openid")
    Observable<WxAppOpenIdRes> getWxAppOpenId(@Query("zaltenex_token") String zaltenex_token);

    /**
     * 获取资料活动详情
     * @param open_id
     * @param activity_id
     * @return
     */
    @GET("/wxapp/activity/ziliao/get_activity")
    Observable<ActivityDetailRes> getActivityDetail(@Query("open_id") String open_id,
                                                    @Query("activity_id") int activity_id);

    @FormUrlEncoded
    @POST("/wxapp/activity/ziliao/create_group")
    Observable<CreateGroupRes> createGroup(@Field("activity_id") int activity_id,
                                           @Field("open_id") String open_id);

    /**
     * Shares its path with getBanner but sends String values, adds position and parses the reply
     * as TikuBannerRes. A null String is left out of the query, so getTikuBanner("3", "10", null)
     * yields ?limit=3&examId=10. That matches getBanner(10, 3), which yields ?examId=10&limit=3,
     * with the parameters in another order. A null limit or examId is left out as well, which
     * getBanner's int arguments cannot be.
     */
    @GET("/mobile/v2/goods/getTikuBanner")
    Observable<TikuBannerRes> getTikuBanner(@Query("limit") String limit,
                                            @Query("examId") String examId,
                                            @Query("position") String position);

    /**
     * 首页Banner区域
     * @param examId
     * @param limit
     * @return
     */
    @GET("/mobile/v2/goods/getTikuBanner")
    Observable<HomeBannerRes> getBanner(@Query("examId") int examId,
                                        @Query("limit") int limit);


    /**
     * 获取教材列表
     * @param zaltenex_token
     * @param category_id categoryID
     * @return
     */
    @GET("/qbox_api/v1/pratice/get_tech_book_list")
    Observable<MaterialListRes> loadMaterialList(@Query("zaltenex_token") String zaltenex_token,
                                                 @Query("category_id") int category_id);

    /**
     * 根据试卷id获取试卷信息
     *
     * @param zaltenex_token
     * @param paper_ids
     * @return
     */
    @GET("/qbox_api/v1/paper/get_papers_by_paper_ids")
    public Call<PaperInfoRes> getPaperInfo(@Query("zaltenex_token") String zaltenex_token,
                                           @Query("paper_ids") String paper_ids);

    /**
     * 获取全部分类列表
     *
     * @return
     */
    @GET("/mobile/v2/categories/all_lists")
    Observable<CategoryRes> getCategory();

    /**
     * 获取二级列表
     *
     * @param box_id
     * @param tech_book_id
     * @param version_id
     * @param zaltenex_token
     * @return
     */
    @GET("/qbox_api/v1/pratice/get_chapter_list")
    Observable<ChapterListRes> getChapterList(@Query("box_id") long box_id,
                                              @Query("tech_id") long tech_book_id,
                                              @Query("mode") long version_id,
                                              @Query("zaltenex_token") String zaltenex_token);

    /**
     * 获取二级列表
     *
     * @param box_id
     * @param tech_book_id
     * @param version_id
     * @param zaltenex_token
     * @return
     */
    @GET("/qbox_api/v1/pratice/get_knowledge_by_chapter_id")
    Observable<KnowledgeListRes> getKnowledgeByChapterIds(@Query("box_id") long box_id,
                                                          @Query("tech_id") long tech_book_id,
                                                          @Query("mode") long version_id,
                                                          @Query("zaltenex_token") String zaltenex_token,
                                                          @Query("chapter_id") long chapter_id);

    /**
     * Pages the live list of a second category by from and rows. All four arguments are
     * primitives, so each is always sent. It needs no token, and neither does getShareInfo, while
     * checkAuthority, the other /live/live/ call here, adds zaltenex_token. Like every path here
     * it resolves on the question host, unless the app.server system property read by ApiFactory
     * replaces that host.
     */
    @GET("/live/live/getLiveList")
    Observable<HomeLiveListRes> getHomeLiveList(
        @Query("secondCategoryId") int secondCategoryId,
        @Query("from") int from,
        @Query("rows") int rows,
        @Query("intention") int intention);

    /**
     * 直播间分享信息
     * @param shareKey
     * @return
     */
    @GET("/live/live/get_share_info")
    Observable<ShareInfoRes> getShareInfo(@Query("shareKey") String shareKey);

    /**
     * 首页动态接口
     * @param second_category
     * @return
     */
    @GET("/qbox_api/v1/act/get_home_page_config")
    Observable<HomeConfigurationRes> getHomeConfiguration(@Query("second_category") long second_category);

    /**
     * 判断课程Id是否有权限
     * @param class_id 课程Id
     * @param zaltenex_token 账号
     * @return
     */
    @GET("/live/live/check_authority")
    Observable<CheckAuthorityRes> checkAuthority(@Query("class_id") int class_id,
                                                 @Query("zaltenex_token") String zaltenex_token);

    /** The questions of a homework (data: its Homeinfo), for its report. */
    @GET("/qbox_api/v1/homework/get_homework_info")
    Observable<HomeworkRes> getHomeworkInfo(@Query("zaltenex_token") String token, @Query("homework_id") String homeworkId,
                                            @Query("box_id") String boxId);

    /** The user's answers to a homework (data: its HomeworkAnswer), for its report. */
    @GET("/qbox_api/v1/record/get_answer_detail")
    Observable<HomeworkRes> getHomeworkAnswerDetail(@Query("zaltenex_token") String token, @Query("user_homework_id") String userHomeworkId);

    /** The question boxes of the categories (ids joined by ","). */
    @GET("/qbox_api/v1/box/get_category_box")
    Observable<CategoryBoxListRes> getCategoryBox(@Query("category_ids") String categoryIds);

    /** The answers of one paper attempt to the questions given (ids joined by commas), by question id. */
    @GET("/qbox_api/v1/record/get_paper_answer_detail")
    Observable<PaperUserAnswerRes> getPaperAnswerDetailSyn(@Query("zaltenex_token") String token, @Query("user_answer_id") String userAnswerId,
                                                           @Query("question_ids") String questionIds);

    /** One page (from, rows) of the mock exams of the category the user signed up for. */
    @GET("/qbox_api/v1/mock/get_my_mock")
    Observable<MyMockListRes> getMyMockList(@Query("zaltenex_token") String token, @Query("category_id") int categoryId,
                                            @Query("from") int from, @Query("rows") int rows);
}
