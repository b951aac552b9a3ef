/*
 * Registers fifteen page paths with the router handler, each mapped to an activity named by its
 * fully qualified class name. init adds one entry per register call. Thirteen entries also attach
 * their own new LoginInterceptor, while /trialVideoPlay and /messageCenter have none. Every call
 * passes the same empty scheme and host and the same false flag, so entries differ only by path,
 * target and interceptor.
 */
package com.sankuai.waimai.router.generated;

import com.lorlanex.android.service.account.LoginInterceptor;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * 路由初始化文件，由UriRouter自动生成，请勿修改
 */
@SuppressWarnings("CheckResult")
public class UriAnnotationInit_8ffe011a60eadfc28e44f6b7fb4ce8fa implements IUriAnnotationInit {

    public UriAnnotationInit_8ffe011a60eadfc28e44f6b7fb4ce8fa() {
    }

    @Override
    public void init(UriAnnotationHandler uriAnnotationHandler) {
        // Targets are class-name strings rather than class literals. A renamed or moved activity
        // is therefore not caught by the compiler here and only fails when the path is opened.
        uriAnnotationHandler.register("", "", "/home", "com.lorlanex.android.tiku.activity.HomeActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/historyTestExam", "com.android.tiku.architect.activity.HistoryTestExamActivity", false, new LoginInterceptor());
        // No interceptor is given, so this path opens without passing through LoginInterceptor.
        uriAnnotationHandler.register("", "", "/trialVideoPlay", "com.lorlanex.android.tiku.activity.TrialListenActivity", false);
        uriAnnotationHandler.register("", "", "/couponBrowse", "com.lorlanex.android.tiku.activity.CouponBrowseActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/pagerBrief", "com.android.tiku.architect.activity.PaperBriefActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/tenThousandSimExam", "com.lorlanex.android.tiku.activity.TenThousandSimExamActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/newBrushRank", "com.lorlanex.android.tiku.activity.NewBrushRankActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/selectJustExam", "com.android.tiku.architect.activity.SelectJustExamActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/excellentRecommendCourse", "com.android.tiku.architect.activity.ExcellentRecommendCourseActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/selectExam", "com.android.tiku.architect.activity.SelectExamActivity", false, new LoginInterceptor());
        // The live path resolves to TikuLiveActivityProxy, not the TikuLiveActivity that
        // ChannelHelper starts directly.
        uriAnnotationHandler.register("", "", "/tikuLive", "com.lorlanex.android.tiku.activity.TikuLiveActivityProxy", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/chapterExercise", "com.lorlanex.android.tiku.ui.chapterexercise.CategoryChapterExerciseActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/browse", "com.lorlanex.android.tiku.ui.browse.BrowseActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/payWeb", "com.android.tiku.architect.alipay.PayWebActivity", false, new LoginInterceptor());
        // Like /trialVideoPlay, this path has no LoginInterceptor.
        uriAnnotationHandler.register("", "", "/messageCenter", "com.lorlanex.android.tiku.msgcenter.MessageCenterActivity", false);
    }
}
