package com.lorlanex.android.tiku.data;

import com.velrono.data.server.response.GoodsGroupRes;
import com.velrono.data.server.response.CountDownRes;
import com.velrono.data.server.response.BooleanRes;
import com.velrono.data.server.response.LongRes;
import com.lorlanex.android.tiku.data.brush.PkHomeworkModel;
import com.lorlanex.android.tiku.data.assessment.response.EntranceAssessmentPaperRes;
import com.lorlanex.android.tiku.data.brush.response.UserPkInfoRes;
import com.lorlanex.android.tiku.data.brush.response.UserPkReportInfoRes;
import com.velrono.data.server.mall.response.LongArrayRes;
import com.lorlanex.android.tiku.comment.detail.bean.CommentDetailRes;
import com.lorlanex.android.tiku.data.mynote.QuestionCommentRes;
import com.lorlanex.android.tiku.data.mynote.ThumbUpRes;
import com.lorlanex.android.tiku.data.homework.PaperAdviceRes;
import com.lorlanex.android.tiku.data.rank.RankListRes;
import com.lorlanex.android.tiku.data.rank.UserRankInfoRes;
import com.lorlanex.android.tiku.data.response.HomeworkRes;
import com.lorlanex.android.tiku.data.response.QuestionListRes;
import com.lorlanex.android.tiku.data.response.PaperInfoListRes;
import com.lorlanex.android.tiku.ui.testprediction.response.TestPredictionRes;
import com.lorlanex.android.tiku.data.response.KnowledgeReportsRes;
import com.lorlanex.android.tiku.data.response.MaterialeListRes;
import com.lorlanex.android.tiku.data.response.PaperContentRes;
import com.lorlanex.android.tiku.data.response.PaperUserAnswerBriefResV2;
import com.lorlanex.android.tiku.data.response.ResetChapterExerciseRes;
import com.lorlanex.android.tiku.data.response.SubmitHomeworkRes;
import com.lorlanex.android.tiku.data.response.SaveUserLastChapterExerciseRes;
import com.lorlanex.android.tiku.data.response.UnCategorizedQuestionIdsRes;
import com.lorlanex.android.tiku.data.response.WrongQuestionTypeListRes;
import com.lorlanex.android.tiku.ui.active.response.QuestionBoxGoodsRes;
import com.lorlanex.android.tiku.ui.home.response.UserDaysCalculateRes;
import com.lorlanex.android.tiku.ui.home.index.response.UserLastChapterExerciseRes;
import com.lorlanex.android.tiku.ui.home.response.UserQuestionCalculateRes;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit service for the user host, built by ApiFactory.getJApi. Paths start with "/" and
 * resolve from the host root. Most calls identify the user by passport instead of the
 * zaltenex_token used in ITikuApi, and the parameter names use camelCase.
 */
public interface JApi {

    /** Reports how long the user practised (seconds) in the box of the category. */
    @FormUrlEncoded
    @POST("/tiku/savePracticeDuration")
    Observable<BooleanRes> savePracticeDuration(@Field("passport") String passport, @Field("categoryId") int categoryId,
                                                @Field("boxId") long boxId, @Field("duration") long duration);

    /**
     * boxId is an int here, while the chapter calls below take it as a long, so callers with long
     * ids must narrow them.
     */
    @GET("/tiku/wrongQuestionListByType")
    Observable<WrongQuestionTypeListRes> getWrongQuestionTypeList(@Query("boxId") int boxId,
                                                                  @Query("passport") String passport);

    /**
     * Same query and response type as getWrongQuestionTypeList, but for questions already wiped
     * out.
     */
    @GET("/tiku/wipedOutQuestionListByType")
    Observable<WrongQuestionTypeListRes> getDestroyQuestionTypeList(@Query("boxId") int boxId,
                                                                    @Query("passport") String passport);

    /**
     * Filtered by categoryId rather than boxId, unlike the two calls above.
     */
    @GET("/tiku/wipedOutQuestionListUncategorized")
    Observable<UnCategorizedQuestionIdsRes> getUnCategorizedWrongQuestions(@Query("categoryId") int categoryId,
                                                                           @Query("passport") String passport);

    /**
     * Every field goes in a form-encoded body. String fields such as chapterName are encoded by
     * Retrofit, so callers pass them raw.
     */
    @FormUrlEncoded
    @POST("/tiku/saveUserLastChapterExercise")
    Observable<SaveUserLastChapterExerciseRes> saveUserLastChapterExercise(@Field("bookId") long bookId,
                                                                           @Field("boxId") long boxId,
                                                                           @Field("chapterId") long chapterId,
                                                                           @Field("chapterName") String chapterName,
                                                                           @Field("objId") long objId,
                                                                           @Field("objType") int objType,
                                                                           @Field("knowledgeId") long knowledgeId,
                                                                           @Field("knowledgeName") String knowledgeName,
                                                                           @Field("sectionId") long sectionId,
                                                                           @Field("sectionName") String sectionName,
                                                                           @Field("passport") String passport);

    /**
     * Returns what saveUserLastChapterExercise stored for this box and passport.
     */
    @GET("/tiku/getUserLastChapterExercise")
    Observable<UserLastChapterExerciseRes> getUserLastChapterExercise(@Query("boxId") long boxId,
                                                                      @Query("passport") String passport);

    /**
     * This reset changes server state but is sent as a GET, so its Observable must be subscribed
     * only once per reset.
     */
    @GET("/tiku/resetChapterPractice")
    Observable<ResetChapterExerciseRes> resetChapterPractice(@Query("boxId") long boxId,
                                                             @Query("passport") String passport,
                                                             @Query("teachBookId") long teachBookId);

    /**
     * 学情面板数据计算
     * @param secondCategory 二级类目ID
     * @param passport
     * @return
     */
    @GET("/tiku/getUserQuestionCalculate")
    Observable<UserQuestionCalculateRes> getUserQuestionCalculate(@Query("secondCategory") int secondCategory,
                                                                  @Query("passport") String passport);

    /**
     * 获取题库包商品
     * @param boxId
     * @param passport
     * @return
     */
    @GET("/tiku/getQuestionBoxGoods")
    Observable<QuestionBoxGoodsRes> getQuestionBoxGoods(@Query("boxId") long boxId,
                                                        @Query("passport") String passport);

    /**
     * datetime is sent as a long exactly as given; no conversion happens here.
     */
    @GET("/tiku/getUserDaysCalculate")
    Observable<UserDaysCalculateRes> getUserDaysCalculate(@Query("datetime") long datetime,
                                                          @Query("passport") String passport);

    /**
     * 题库首页相关课程推荐
     * @param second_category
     * @return
     */
    @GET("/tiku/getTikuRecommendClass")
    Observable<GoodsGroupRes> getTikuRecommendClass(@Query("secondCategory") int second_category);

    /**
     * 获取距开考倒计时
     * @param second_category
     * @param year 年份
     * @return
     */
    @GET("/tiku/getCountdown")
    Observable<CountDownRes> getCountDown(@Query("secondCategory") int second_category,
                                          @Query("year") int year);

    /** The teaching materials of the category; the exercise screens pick one when none is given. */
    @GET("/qbox_api/v1/pratice/get_tech_book_list")
    Observable<MaterialeListRes> getMaterialList(@Query("passport") String passport, @Query("category_id") int categoryId);

    /** An exercise of the chapter (objType 1) or knowledge point (2); mode 5 redoes the wrong questions. */
    @GET("/tiku/getHomework")
    Observable<HomeworkRes> getHomework(@Query("passport") String passport, @Query("category_id") int categoryId,
                                        @Query("tech_id") long techId, @Query("obj_id") int objId, @Query("obj_type") int objType,
                                        @Query("question_types") String questionTypes, @Query("mode") int mode, @Query("num") int num);

    /** The daily practice of the day (dateTime, or today when null), num questions. */
    @GET("/tiku/getDayExerciseHomework")
    Observable<HomeworkRes> getDayExerciseHomework(@Query("passport") String passport, @Query("category_id") int categoryId,
                                                   @Query("second_category") int secondCategoryId, @Query("tech_id") long techId,
                                                   @Query("date_time") Long dateTime, @Query("user_grade") int userGrade,
                                                   @Query("num") int num);

    /** Submits the answers (JSON list) of an exercise; extraId is left out when null. */
    @FormUrlEncoded
    @POST("/tiku/submitHomework")
    Observable<SubmitHomeworkRes> submitHomework(@Field("passport") String passport, @Field("type") int type,
                                                 @Field("category_id") int categoryId, @Field("tech_id") long techId,
                                                 @Field("homework_id") long homeworkId, @Field("start_time") long startTime,
                                                 @Field("end_time") long endTime, @Field("answers") String answers,
                                                 @Field("homework_name") String name, @Field("extra_id") Long extraId);

    /** Study advice for a finished exercise (type 1) or paper at this accuracy (percent); data: a PaperAdviceInfo. */
    @GET("/tiku/getExerciseAdvice")
    Observable<HomeworkRes> getExerciseAdvice(@Query("passport") String passport, @Query("category_id") int categoryId,
                                              @Query("obj_id") long objId, @Query("type") int type, @Query("accuracy") float accuracy);

    /** The knowledge points a homework or paper covered, with their questions. */
    @GET("/tiku/getReportKnowledge")
    Observable<KnowledgeReportsRes> getReportKnowledge(@Query("passport") String passport, @Query("category_id") int categoryId,
                                                       @Query("paper_id") Long paperId, @Query("homework_id") Long homeworkId);

    /** Whether these answers finished the chapter, and the chapter that comes next (data: a CheckChapterAllDoneBean). */
    @GET("/tiku/checkChapterAllDone")
    Observable<HomeworkRes> checkChapterAllDone(@Query("question_count") int questionCount, @Query("passport") String passport,
                                                           @Query("tech_id") long techId, @Query("box_id") long boxId, @Query("obj_id") long objId,
                                                           @Query("obj_type") int objType, @Query("done_question_ids") String doneQuestionIds);

    /** The weekly test papers of the second category for the week that ends at date (epoch ms). */
    @GET("/tiku/getWeeklyTest")
    Observable<PaperInfoListRes> getWeeklyTest(@Query("passport") String passport, @Query("secondCategoryId") int secondCategoryId,
                                               @Query("date") long date);

    /** The monthly exam papers of the category for the month (1-12) of the year. */
    @GET("/tiku/getMonthlyExam")
    Observable<PaperInfoListRes> getMonthlyExam(@Query("passport") String passport, @Query("secondCategoryId") int secondCategoryId,
                                                @Query("categoryId") int categoryId, @Query("year") int year, @Query("month") int month);

    /** The entrance assessment paper ids of the categories (ids joined by ","). */
    @GET("/tiku/getEntranceAssessment")
    Observable<LongArrayRes> getEntranceAssessment(@Query("passport") String passport, @Query("categoryIds") String categoryIds);

    /** The entrance assessment paper of the category, with its questions. */
    @GET("/tiku/getEntranceAssessmentPaper")
    Observable<EntranceAssessmentPaperRes> getEntranceAssessmentPaper(@Query("passport") String passport, @Query("categoryId") int categoryId);

    /** The user's challenge (PK) record in the category. */
    @GET("/tiku/getUserPkInfo")
    Observable<UserPkInfoRes> getUserPkInfo(@Query("passport") String passport, @Query("categoryId") int categoryId);

    /** The report of one challenge (PK). */
    @GET("/tiku/getUserPkReport")
    Observable<UserPkReportInfoRes> getUserPkReport(@Query("passport") String passport, @Query("userPkRecordId") long userPkRecordId);

    /** A challenge (PK) round of the category: its questions and the opponent's answers to them. */
    @GET("/tiku/getPkHomework")
    Observable<PkHomeworkModel> getPkHomework(@Query("passport") String passport, @Query("categoryId") int categoryId, @Query("techId") long techId);

    /** Hands in a finished challenge (PK) round; the reply is the id of the stored record. */
    @FormUrlEncoded
    @POST("/tiku/submitPkRecord")
    Observable<LongRes> submitPkRecord(@Field("passport") String passport, @Field("categoryId") int categoryId, @Field("techId") long techId,
                                       @Field("startTime") long startTime, @Field("endTime") long endTime, @Field("answerJson") String answerJson,
                                       @Field("pkRecordJson") String pkRecordJson, @Field("opRecordId") long opRecordId,
                                       @Field("result") int result, @Field("correctNum") int correctNum);

    /** The predicted papers of the second category and whether the user has them. */
    @GET("/tiku/getTestPrediction")
    Observable<TestPredictionRes> getTestPrediction(@Query("passport") String passport, @Query("secondCategoryId") int secondCategoryId);
    /** A question's comments (queryType 1: the user's own, 2: everyone's, newest first), with their replies when needReply is 1. */
    @GET("/tiku/comment/queryComment")
    Observable<QuestionCommentRes> queryComment(@Query("passport") String passport, @Query("obj_id") long objId, @Query("query_type") int queryType,
                                                @Query("type") int type, @Query("from") int from, @Query("rows") int rows, @Query("need_reply") int needReply);
    /** One comment with a page of its replies. */
    @GET("/tiku/comment/querySecondComment")
    Observable<CommentDetailRes> querySecondComment(@Query("passport") String passport, @Query("comment_id") long commentId,
                                                    @Query("from") int from, @Query("rows") int rows);
    /** Posts a comment (level 1) or a reply under parentId (level 2); the two ids are left out when null. */
    @FormUrlEncoded
    @POST("/tiku/comment/addComment")
    Observable<BooleanRes> addComment(@Field("passport") String passport, @Field("type") int type, @Field("obj_id") long objId,
                                      @Field("content") String content, @Field("parent_id") Long parentId, @Field("reply_id") Long replyId,
                                      @Field("level") int level);
    /** Likes (isLike 1) a comment or takes the like back (0). */
    @FormUrlEncoded
    @POST("/tiku/comment/thumbUp")
    Observable<ThumbUpRes> thumbUp(@Field("passport") String passport, @Field("comment_id") long commentId,
                                   @Field("belong_comment_id") long belongCommentId, @Field("is_like") int isLike);
    /** The course groups recommended to learners of the exam (second category), best first. */
    @GET("/tiku/getRecommendGoodGroupIdList")
    Observable<LongArrayRes> getRecommendGoodGroupIdList(@Query("passport") String passport, @Query("secondCategoryId") int secondCategoryId);
    /** Records whether the user understood questions' analysis: logs is [{"questionId","status"}], status 1 understood, 0 not. */
    @FormUrlEncoded
    @POST("/tiku/saveUserQuestionLog")
    Observable<BooleanRes> saveUserQuestionLog(@Field("passport") String passport, @Field("logs") String logs, @Field("status") int status);
    /** The ranking of a category for one RankingBean type (1 chapter, 2 past papers, ...), best first. */
    @GET("/tiku/getRankList")
    Observable<RankListRes> getRankList(@Query("passport") String passport, @Query("categoryId") int categoryId, @Query("type") int type);
    /** The signed-in user's own row of that ranking. */
    @GET("/tiku/getUserRankInfo")
    Observable<UserRankInfoRes> getUserRankInfo(@Query("passport") String passport, @Query("categoryId") int categoryId, @Query("type") int type);
    /** A paper: its info and question groups. */
    @GET("/tiku/getPaper")
    Observable<PaperContentRes> getPaper(@Query("passport") String passport, @Query("paper_id") long paperId, @Query("box_id") String boxId);
    /** One of the user's attempts at a paper: its times and score. */
    @GET("/tiku/getPaperUserAnswerDetail")
    Observable<PaperUserAnswerBriefResV2> getPaperUserAnswerDetail(@Query("passport") String passport, @Query("user_answer_id") long userAnswerId);





    /** Study advice for an attempt at a paper; accuracy is left out when null. */
    @GET("/tiku/getPaperAdvice")
    Observable<PaperAdviceRes> getPaperAdvice(@Query("passport") String passport, @Query("category_id") int categoryId,
                                              @Query("user_answer_id") long userAnswerId, @Query("type") int type, @Query("accuracy") Float accuracy);
    /** Keeps the score of a paper attempt as the user's forecast score for the box. */

    @FormUrlEncoded
    @POST("/tiku/saveForecastScore")
    Observable<BooleanRes> saveForecastScore(@Field("passport") String passport, @Field("categoryId") int categoryId,
                                             @Field("boxId") long boxId, @Field("score") double score, @Field("userAnswerId") long userAnswerId);

    /** The questions of the ids given (joined by commas): stems, topics, answers and analysis. */
    @GET("/qbox_api/v1/question/get_question_by_ids")
    Observable<QuestionListRes> getQuestionList(@Query("passport") String passport, @Query("question_ids") String questionIds);
}
