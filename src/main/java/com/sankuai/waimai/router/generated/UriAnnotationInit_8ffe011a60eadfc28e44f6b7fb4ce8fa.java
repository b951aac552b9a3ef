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
    public void a(UriAnnotationHandler uriAnnotationHandler) {
        // Each call maps a path to an Activity class name. The extra argument adds
        // LoginInterceptor, so the route runs only after login checks.
        uriAnnotationHandler.a("", "", "/home", "com.lorlanex.android.tiku.activity.HomeActivity", false, new LoginInterceptor());
        uriAnnotationHandler.a("", "", "/historyTestExam", "com.lorlanex.android.tiku.activity.HistoryTestExamActivity", false, new LoginInterceptor());
        // This route and /messageCenter have no interceptor, so they open without the login check.
        uriAnnotationHandler.a("", "", "/trialVideoPlay", "com.lorlanex.android.tiku.activity.TrialListenActivity", false);
        uriAnnotationHandler.a("", "", "/couponBrowse", "com.lorlanex.android.tiku.activity.CouponBrowseActivity", false, new LoginInterceptor());
        uriAnnotationHandler.a("", "", "/pagerBrief", "com.lorlanex.android.tiku.activity.PaperBriefActivity", false, new LoginInterceptor());
        uriAnnotationHandler.a("", "", "/tenThousandSimExam", "com.lorlanex.android.tiku.activity.TenThousandSimExamActivity", false, new LoginInterceptor());
        uriAnnotationHandler.a("", "", "/newBrushRank", "com.lorlanex.android.tiku.activity.NewBrushRankActivity", false, new LoginInterceptor());
        uriAnnotationHandler.a("", "", "/selectJustExam", "com.lorlanex.android.tiku.activity.SelectJustExamActivity", false, new LoginInterceptor());
        uriAnnotationHandler.a("", "", "/excellentRecommendCourse", "com.lorlanex.android.tiku.activity.ExcellentRecommendCourseActivity", false, new LoginInterceptor());
        uriAnnotationHandler.a("", "", "/selectExam", "com.lorlanex.android.tiku.activity.SelectExamActivity", false, new LoginInterceptor());
        // /tikuLive points to the proxy Activity, not to TikuLiveActivity itself.
        uriAnnotationHandler.a("", "", "/tikuLive", "com.lorlanex.android.tiku.activity.TikuLiveActivityProxy", false, new LoginInterceptor());
        uriAnnotationHandler.a("", "", "/chapterExercise", "com.lorlanex.android.tiku.ui.chapterexercise.CategoryChapterExerciseActivity", false, new LoginInterceptor());
        uriAnnotationHandler.a("", "", "/browse", "com.lorlanex.android.tiku.ui.browse.BrowseActivity", false, new LoginInterceptor());
        // /payWeb is guarded by login like most routes here.
        uriAnnotationHandler.a("", "", "/payWeb", "com.lorlanex.android.tiku.alipay.PayWebActivity", false, new LoginInterceptor());
        uriAnnotationHandler.a("", "", "/messageCenter", "com.lorlanex.android.tiku.msgcenter.MessageCenterActivity", false);
    }
}
