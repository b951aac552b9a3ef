/*
 * Declares Retrofit endpoints for study-center, goods, coupon, gift, material, ad, live-lesson and
 * address requests. Each method maps to one HTTP GET: its arguments become query-string pairs, and
 * the reply is parsed into the declared response type. Methods that return an rx Observable send
 * nothing until they are subscribed to. Methods that return Call are run by the caller with
 * execute() or enqueue(); three of them are blocking twins of an Observable method on the same
 * path. The user is identified by a token sent as zaltenex_token, or under the passport key in
 * some methods. Several paths are declared more than once with different parameters or response
 * types, so one server path can be read into different types depending on which method is called.
 */
package com.velrono.data.server.impl;

import com.velrono.data.server.address.SystemAreaRes;
import com.velrono.data.server.response.GoodsDictRes;
import com.velrono.data.server.coupon.CouponListRes;
import com.velrono.data.server.mall.response.GoodsGroupIdListRes;
import com.velrono.data.server.response.HomeLiveListRes;
import com.velrono.data.server.liveinfo.response.GoodsLiveDetailRes;
import com.velrono.data.server.mall.response.StrategyRes;
import com.velrono.data.server.coupon.CouponDetailRes;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanCheckRes;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanGroupRes;
import com.velrono.data.server.goodsdetail.response.TeacherConsultRes;
import com.velrono.data.server.material.response.MaterialCategoryListRes;
import com.velrono.data.server.response.MaterialGroupBeanListRes;
import com.velrono.data.server.material.response.MaterialGroupListRes;
import com.velrono.data.server.newgift.response.GiftEntranceInfoRes;
import com.velrono.data.server.newgift.response.GiftPosterInfoRes;
import com.velrono.data.server.newgift.response.GiftWhetherCanLingquRes;
import com.velrono.data.server.order.JdIOURes;
import com.velrono.data.server.order.ProxySignDetailRes;
import com.velrono.data.server.response.SignServicesEntranceInfoRes;
import com.velrono.data.server.response.UserAddressListRes;
import com.velrono.data.server.response.AppCategoryRes;
import com.velrono.data.server.response.CountDownRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.velrono.data.server.response.NewBannerListRes;
import com.velrono.data.server.response.StudyCenterBannerRes;
import com.velrono.data.server.response.StudyReportBeanRes;
import com.velrono.data.server.sc.reponse.ExamServiceCenterRes;
import com.velrono.data.server.sc.reponse.ExamServiceRes;
import com.velrono.data.server.sc.reponse.OutDayGoodsRes;
import com.velrono.data.server.sc.reponse.QuestionSetCategoryListRes;
import com.velrono.data.server.sc.reponse.QuestionSetSecondCategoryListRes;
import com.velrono.data.server.sc.reponse.SCHomeLiveCourseRes;
import com.velrono.data.server.sc.reponse.SCLiveCalendarRes;
import com.velrono.data.server.sc.reponse.SCNewCourseCountRes;
import com.velrono.data.server.sc.reponse.SCUserCourseListRes;
import com.velrono.data.server.sc.reponse.SCUserDealInstructRes;
import com.velrono.data.server.sc.reponse.SCWelcomeTipsRes;
import com.velrono.data.server.sc.reponse.UserBuyGoodsSecondCategoryRes;
import com.lorlanex.android.platform.server.BaseRes;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit resolves a path that starts with "/" against the host root of the base URL, dropping
 * any path the base URL carries; the one path here without a leading slash resolves relative to
 * the base URL's path instead. Primitive parameters are always sent, so 0 goes out as "0". Boxed
 * Integer or Long parameters passed as null, and null Strings, are left out of the query.
 */
public interface IOtherjApi {
    /**
     * paymentAmount is turned into text with String.valueOf, so 99.5 is sent as "99.5" and 100 as
     * "100.0". A null orderCode drops that key from the query.
     */
    @GET("/sales/getJdIouActivity")
    Observable<JdIOURes> getJdIouActivity(@Query("orderCode") String orderCode,
                                          @Query("paymentAmount") double paymentAmount);

    /**
     * Both ids are primitive longs, so a caller with no order still has to pass a value, and
     * something like 0 is sent literally as orderId=0.
     */
    @GET("/op/assist/getUserTeacher")
    Observable<TeacherConsultRes> getUserTeacher(@Query("zaltenex_token") String token,
                                                 @Query("goodsId") long goodsId,
                                                 @Query("orderId") long orderId);

    /**
     * Uses the same TeacherConsultRes type as getUserTeacher but is keyed only by order and
     * returned as a Call. A Call runs once, through execute() on the current thread or enqueue(),
     * and must be clone()d to run again.
     */
    @GET("/op/assist/getTeacherAndBind")
    Call<TeacherConsultRes> getTeacherAndBind(@Query("zaltenex_token") String token,
                                              @Query("orderId") long orderId);

    /**
     * Carries no user identity, only the groupId; the teacher comes back in the getData() of
     * TeacherConsultRes.
     */
    @GET("/op/assist/getCourseTeacher")
    Observable<TeacherConsultRes> getTeacherConsultData(@Query("groupId") long groupId);

    /**
     * The identity here goes under the passport key rather than zaltenex_token, alongside the
     * order and goods ids.
     */
    @GET("/sheetOption/getSheetDetail")
    Observable<ProxySignDetailRes> getSheetDetail(@Query("passport") String passport,
                                                  @Query("buyOrderId") long buyOrderId,
                                                  @Query("goodsId") long goodsId);

    /**
     * passport and groupId are the only inputs; a null passport leaves that key out of the query
     * entirely.
     */
    @GET("/buy/pintuan/insertFlag")
    Observable<GoodsPintuanCheckRes> canTuan(@Query("passport") String passport,
                                             @Query("groupId") long groupId);

    /**
     * The request carries only secondCategory and year, with no user identity.
     */
    @GET("/tiku/getCountdown")
    Observable<CountDownRes> getCountDown(@Query("secondCategory") int secondCategory,
                                          @Query("year") int year);


    /**
     * The Call twin of getOfficialAccount below, with the same path and parameters, for code that
     * runs it itself with execute().
     */
    @GET("/uc/study/getOfficialAccount")
    Call<TeacherConsultRes> getOfficialAccountSyn(@Query("zaltenex_token") String token,
                                                  @Query("secondCategory") int secondCategory);

    /**
     * The Observable form of the same request. Each new subscription sends a fresh GET.
     */
    @GET("/uc/study/getOfficialAccount")
    Observable<TeacherConsultRes> getOfficialAccount(@Query("zaltenex_token") String token,
                                                     @Query("secondCategory") int secondCategory);

    /**
     * Takes the same goods and order pair as getSheetDetail but returns a Call. Retrofit builds
     * the query in parameter order, so goodsId comes before buyOrderId in the URL.
     */
    @GET("/goodsController/getSignServicesEntranceInfo")
    Call<SignServicesEntranceInfoRes> getSignServicesEntranceInfo(@Query("passport") String passport,
                                                                  @Query("goodsId") long goodsId,
                                                                  @Query("buyOrderId") long buyOrderId);

    /**
     * Shares its path with getQuestionSetSecondCategoryList below, but this variant adds
     * secondCategory and reads the reply as QuestionSetCategoryListRes. The path has no /uc
     * prefix, unlike getMaterialCategoryList, so the two reach different routes.
     */
    @GET("/study/file/getCategoryList")
    Observable<QuestionSetCategoryListRes> getQuestionSetCategoryList(@Query("zaltenex_token") String token,
                                                                      @Query("secondCategory") int secondCategory);

    /**
     * Leaves secondCategory out entirely, which is all that separates this request from the one
     * above; the reply is parsed as QuestionSetSecondCategoryListRes.
     */
    @GET("/study/file/getCategoryList")
    Observable<QuestionSetSecondCategoryListRes> getQuestionSetSecondCategoryList(@Query("zaltenex_token") String token);

    /**
     * Fetches one coupon by couponInstId for the user named by the token.
     */
    @GET("/uc/coupon/detail")
    Observable<CouponDetailRes> getCouponDetail(@Query("zaltenex_token") String token, @Query("couponInstId") long couponInstId);

    /**
     * Only the BaseRes fields come back. The code is sent as a query value, so Retrofit
     * URL-encodes reserved characters such as spaces or '&' in it.
     */
    @GET("/uc/coupon/codeExchangeCoupon")
    Observable<BaseRes> exchangeCouponByCode(@Query("zaltenex_token") String token, @Query("couponCode") String couponCode);

    /**
     * Paged with from and rows like the material lists; both are primitives and always sent, for
     * example from=0&rows=20.
     */
    @GET("/uc/study/getUserServicesList")
    Observable<ExamServiceCenterRes> getUserServicesList(@Query("zaltenex_token") String token,
                                                         @Query("from") int from,
                                                         @Query("rows") int rows);

    /**
     * Narrows the services to one goods and one order; buyType is a plain int sent as given.
     */
    @GET("/uc/study/getGoodsServicesList")
    Observable<ExamServiceRes> getGoodsServicesList(@Query("zaltenex_token") String token,
                                                    @Query("goodsId") long goodsId,
                                                    @Query("orderId") long orderId,
                                                    @Query("buyType") int buyType);

    /**
     * 获取发放报告表的card和成绩单的card列表
     */
    @GET("/uc/studyReport/getCategoryStudyReport")
    Observable<StudyReportBeanRes> getCategoryStudyReport(@Query("passport") String passport, @Query("goodsId") long goodsId, @Query("categoryId") long categoryId);

    /**
     * 查询免费领取的资料分组列表
     *
     * @param passport           用户标识
     * @param from               开始
     * @param rows               条数
     * @return 返回免费领取的资料
     */
    @GET("/uc/study/file/getCommonGroupList")
    Observable<MaterialGroupBeanListRes> getPublicMaterialGroupList(@Query("zaltenex_token") String passport,
                                                                    @Query("from") int from,
                                                                    @Query("rows") int rows);

    /**
     * 查询用户自己的资料分组列表
     *
     * @param passport           passport
     * @param from               起始
     * @param rows               条数
     * @return 返回用户自己的资料分组
     */
    @GET("/uc/study/file/getUserFileGroupList")
    Observable<MaterialGroupListRes> getMaterialGroupList(@Query("zaltenex_token") String passport,
                                                          @Query("from") int from,
                                                          @Query("rows") int rows);

    /**
     * 资料组下面的课程分类列表
     */
    @GET("/uc/study/file/getCategoryList")
    Observable<MaterialCategoryListRes> getMaterialCategoryList(@Query("zaltenex_token") String passport,
                                                                @Query("goodsId") Integer goodsId);

    /**
     * 获取资料列表
     */
    @GET("/uc/study/file/getGroupList")
    Observable<MaterialGroupBeanListRes> getGoodsMaterialGroupList(@Query("zaltenex_token") String passport,
                                                                   @Query("goodsId") int goodsId,
                                                                   @Query("categoryId") Integer categoryId,
                                                                   @Query("from") int from,
                                                                   @Query("rows") int rows);

    /**
     * Only the token is sent, and the reply is read as a bare BaseRes, so nothing beyond the base
     * fields comes back.
     */
    @GET("/content/recordUserUpdateFaceUrl")
    Observable<BaseRes> recordUserUpdateFaceUrl(@Query("zaltenex_token") String token);

    /**
     *  用户当前用户年份下课程二级品的信息
    */
    @GET("/uc/study/getUserBuyGoodsSecondCategory")
    Observable<UserBuyGoodsSecondCategoryRes> getUserBuyGoodsSecondCategory(@Query("zaltenex_token") String token);

    /**
     * 根据条件获取对应条件的直播及回放课程的日期
     * @param token 用户标识
     * @param beginTime 开始时间
     * @param endTime 截止时间
     * @return 日期列表
     */
    @GET("/uc/study/getLiveListByDay")
    Observable<SCLiveCalendarRes> getLiveData(@Query("zaltenex_token") String token,
                                     @Query("startTime") long beginTime,
                                     @Query("endTime") long endTime);

    /**
     * 获取未来七天直播及回放课程数据
     * @param token 用户标识
     */
    @GET("/uc/study/next7DaysList")
    Observable<SCHomeLiveCourseRes> getStudyCenterLiveCourses(@Query("zaltenex_token") String token);

    /**
     * 获取学习中心的横幅信息
     */
    @GET("/uc/study/getWelcomeInfo")
    Observable<SCWelcomeTipsRes> getStudyCenterWelcomeTips(@Query("zaltenex_token") String token);

    /**
     * 获取新增私教陪练课程数量
     */
    @GET("/uc/study/getNewCourseCount")
    Observable<SCNewCourseCountRes> getNewCourseCount(@Query("zaltenex_token") String token);

    /**
     * 用户即将过期数量
     */
    @GET("/uc/study/getExpiringOverGoods")
    Observable<OutDayGoodsRes> getOutDayGoods(@Query("zaltenex_token") String token);

    /**
     * 获取开课一周内的用户成绩
     *
     * @return SCUserDealInstructRes
     */
    @GET("/uc/study/getUserDealInstruct")
    Observable<SCUserDealInstructRes> getUserDealInstruct(@Query("zaltenex_token") String token);
    /**
     * 获取用户课程列表（新版）
     */
    @GET("/uc/study/getList")
    Observable<SCUserCourseListRes> getUserCourseList(@Query("zaltenex_token") String token,
                                                      @Query("secondCategory") Integer secondCategory,
                                                      @Query("goodsType") int goodsType,
                                                      @Query("validType") int validType,
                                                      @Query("showType") int showType,
                                                      @Query("refresh") int refresh,
                                                      @Query("from") int from,
                                                      @Query("rows") int rows);


    /**
     * 学习中心三行标题信息流接口
     */
    @GET("content/ad/getMultipleAd")
    Observable<NewBannerListRes> getNewBannerList(@Query("secondCategoryId") String secondCategoryId,
                                                 @Query("zaltenex_token") String token,
                                                 @Query("terminal") int terminal,
                                                 @Query("from") int from,
                                                 @Query("rows") int rows);


    /**
     * Looks up ads by adType for a user and a category. getAdByTypeAndId below hits the same path
     * with type and id in place of those.
     */
    @GET("/content/ad/getAd")
    Observable<StudyCenterBannerRes> getAdByType(@Query("adType") int adType, @Query("zaltenex_token") String token, @Query("secondCategoryId") long secondCategoryId);

    /**
     * Uses the same /content/ad/getAd path and the same StudyCenterBannerRes as getAdByType, but
     * no token or category goes into the query.
     */
    @GET("/content/ad/getAd")
    Observable<StudyCenterBannerRes> getAdByTypeAndId(@Query("adType") int adType, @Query("type") int type, @Query("id") long id);


    /**
     * type is a long here while secondCategory stays an int; both are always present in the query.
     */
    @GET("/uc/study/getRecommendListByServiceType")
    Observable<GoodsGroupRes> getRecommendListByServiceType(@Query("zaltenex_token") String token, @Query("type") long type, @Query("secondCategory") int secondCategory);

    /**
     * Recommends by a single goodsId and is parsed into the same GoodsGroupRes as the service-type
     * variant.
     */
    @GET("/uc/study/getRecommendListByGoodsId")
    Observable<GoodsGroupRes> getRecommendListByGoodsId(@Query("zaltenex_token") String token, @Query("goodsId") long goodsId);

    /**
     * The Observable form; getUserUpgradeListSyn is the Call twin, with the same query keys
     * orderId and originId.
     */
    @GET("/uc/study/getUserUpgradeList")
    Observable<GoodsGroupRes> getUserUpgradeList(@Query("zaltenex_token") String token, @Query("orderId") long orderId, @Query("originId") long originId);

    /**
     * The blocking twin of getUserUpgradeList, for callers that execute() the Call and read the
     * GoodsGroupRes directly.
     */
    @GET("/uc/study/getUserUpgradeList")
    Call<GoodsGroupRes> getUserUpgradeListSyn(@Query("zaltenex_token") String token, @Query("orderId") long orderId, @Query("originId") long originId);

    /**
     * The request carries only courseId and the from/rows window, with no token, and comes back
     * through a Call.
     */
    @GET("/buy/pintuan/queryBuyOrderGroupVO")
    Call<GoodsPintuanGroupRes> getPintuanList(@Query("courseId") int courseId, @Query("from") int from, @Query("rows") int rows);

    /**
     * Fetches a single banner by id and reuses the StudyCenterBannerRes type of the getAd calls.
     */
    @GET("/content/ad/getBannerById")
    Observable<StudyCenterBannerRes> getBannerById(@Query("id") long id);

    /**
     * Keyed only by secondCategory; no user identity goes with the request.
     */
    @GET("/goodsController/getAIAppCategoryList")
    Observable<AppCategoryRes> getAIAppCategoryList(@Query("secondCategory") int secondCategory);

    /**
     * Sends no query at all, so every caller produces the same request URL.
     */
    @GET("/op/gift/getEntranceInfo")
    Observable<GiftEntranceInfoRes> getGiftEntranceInfo();

    /**
     * gid and id are both longs, so they are always sent, together with the token.
     */
    @GET("/op/gift/getPosterInfo")
    Observable<GiftPosterInfoRes> getGiftPosterInfo(@Query("zaltenex_token") String token, @Query("gid") long gid, @Query("id") long id);

    /**
     * Uses the same /op/gift/canDraw request as canDraw below but parses the reply into
     * GiftWhetherCanLingquRes; canDraw reads the identical request as a bare BaseRes.
     */
    @GET("/op/gift/canDraw")
    Observable<GiftWhetherCanLingquRes> judgeWhetherCanLingqulibao(@Query("zaltenex_token") String token);

    /**
     * Sends the same request as judgeWhetherCanLingqulibao. Use this one when only the BaseRes
     * fields of the answer are needed.
     */
    @GET("/op/gift/canDraw")
    Observable<BaseRes> canDraw(@Query("zaltenex_token") String token);

    /**
     * Home-course strategies of a category: which list each home block shows.
     */
    @GET("/goodsController/getStrategyList")
    Observable<StrategyRes> getStrategyList(@Query("client") String client, @Query("secondCategoryId") int secondCategoryId);

    /**
     * The anonymous form, with no token. strategyId is a boxed Long, so passing null drops it from
     * the query, while strategyTop is always sent.
     */
    @GET("/goodsController/getHomeLiveList")
    Observable<HomeLiveListRes> getHomeLiveList(@Query("client") String client, @Query("secondCategoryId") int secondCategoryId,
                                                @Query("from") int from, @Query("rows") int rows,
                                                @Query("strategyId") Long strategyId, @Query("strategyTop") int strategyTop);

    /** The same list asked for by a signed-in user: the lessons they booked have isSubscribe 1. */
    @GET("/goodsController/getHomeLiveList")
    Observable<HomeLiveListRes> getHomeLiveList(@Query("zaltenex_token") String token, @Query("client") String client,
                                                @Query("secondCategoryId") int secondCategoryId, @Query("from") int from,
                                                @Query("rows") int rows, @Query("strategyId") Long strategyId, @Query("strategyTop") int strategyTop);

    /**
     * Gets one live lesson by its int id, the same key subscribeLive takes; the token makes the
     * answer specific to the user.
     */
    @GET("/goodsController/getLiveDetail")
    Observable<GoodsLiveDetailRes> getLiveDetail(@Query("zaltenex_token") String token, @Query("id") int id);

    /** Books a live lesson for the user: its detail then has isSubscribe 1. */
    @GET("/goodsController/subscribeLive")
    Observable<BaseRes> subscribeLive(@Query("zaltenex_token") String token, @Query("id") int id);

    /**
     * Paged by pageNo and pageSize rather than from and rows. As with getHomeLiveList, a null
     * strategyId is left out while strategyTop is always sent.
     */
    @GET("/goodsController/getTrialGoodsGroupList")
    Observable<GoodsGroupRes> getTrialGoodsGroupList(@Query("client") String client, @Query("secondCategoryId") int secondCategoryId,
                                                     @Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                     @Query("strategyId") Long strategyId, @Query("strategyTop") int strategyTop);

    /**
     * Returns group ids only, and takes pageNo with no page-size parameter, so the request never
     * states a page length.
     */
    @GET("/goodsController/getIntentionGoodsGroupIdList")
    Observable<GoodsGroupIdListRes> getIntentionGoodsGroupIdList(@Query("client") String client, @Query("secondCategoryId") int secondCategoryId,
                                                                 @Query("pageNo") int pageNo, @Query("strategyId") Long strategyId,
                                                                 @Query("strategyTop") int strategyTop);

    /**
     * The first of three getGoodsGroupList overloads, which Java tells apart by argument types;
     * this one pages a category's list with from and rows.
     */
    @GET("/goodsController/getGoodsGroupList")
    Observable<GoodsGroupRes> getGoodsGroupList(@Query("client") String client, @Query("secondCategoryId") int secondCategoryId,
                                                @Query("from") int from, @Query("rows") int rows);

    /**
     * This overload uses another path, getGoodsGroupListById, keyed by a groupId string plus orgId
     * and token. The one-argument Call overload hits the same path without orgId or token.
     */
    @GET("/goodsController/getGoodsGroupListById")
    Observable<GoodsGroupRes> getGoodsGroupList(@Query("groupId") String groupId, @Query("orgId") int orgId,
                                                @Query("zaltenex_token") String token);

    /**
     * Pages a goods' coupons with pageNo and pageSize. goodsId is an int here, whereas
     * receiveCoupon takes a long couponId.
     */
    @GET("/uc/coupon/getGoodsCouponList")
    Observable<CouponListRes> getCouponList(@Query("zaltenex_token") String token, @Query("goodsId") int goodsId,
                                            @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /** Takes one of a goods' coupons (getCouponList) for the user. */
    @GET("/uc/coupon/receive")
    Observable<BaseRes> receiveCoupon(@Query("zaltenex_token") String token, @Query("couponId") long couponId);

    /**
     * The dictionary is chosen by the string type; a null type leaves the query empty.
     */
    @GET("/goodsController/getDict")
    Observable<GoodsDictRes> getGoodsDict(@Query("type") String type);

    /**
     * Provinces with their cities and areas; level tells how deep the tree goes.
     */
    @GET("/uc/address/getSysArea")
    Observable<SystemAreaRes> getSysArea(@Query("level") int level);

    /**
     * Sends the identity under the passport key, as saveUserAddress does.
     */
    @GET("/uc/address/getUserAddressList")
    Observable<UserAddressListRes> getUserAddressList(@Query("passport") String passport);

    /** Adds an address (id 0) or changes the address of the id. */
    @GET("/uc/address/saveUserAddress")
    Observable<BaseRes> saveUserAddress(@Query("passport") String passport, @Query("id") long id,
                                        @Query("name") String name, @Query("mobile") String mobile,
                                        @Query("address") String address, @Query("addressDetail") String addressDetail);

    /**
     * Uses the same path as getStrategyList but sends passport in place of client, and is parsed
     * into the same StrategyRes.
     */
    @GET("/goodsController/getStrategyList")
    Observable<StrategyRes> getStrategyRes(@Query("passport") String passport, @Query("secondCategoryId") int secondCategoryId);

    /**
     * Blocking Call: the goods groups of the joined ids.
     */
    @GET("/goodsController/getGoodsGroupListById")
    Call<GoodsGroupRes> getGoodsGroupList(@Query("groupId") String groupIds);

}
