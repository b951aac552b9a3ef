/*
 * Fills a UriAnnotationHandler with a fixed table of path-to-activity routes: nineteen paths in
 * all, ten of which also carry a LoginInterceptor. The companion ServiceInit class puts this class
 * into ServiceLoader under IUriAnnotationInit. The class keeps no state of its own and writes
 * every entry into the handler it is given.
 */
package com.sankuai.waimai.router.generated;

import com.lorlanex.android.service.account.LoginInterceptor;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * Registers the app's annotated page routes with the router.
 */
public class UriAnnotationInit_e719a751af359b695eb54ad818bdce08 implements IUriAnnotationInit {

    /**
     * Registers every route in one pass, in source order; calling it again on the same handler
     * repeats each registration with fresh interceptor objects.
     */
    @Override
    public void init(UriAnnotationHandler uriAnnotationHandler) {
        // Every call passes empty strings as its first two arguments and false as the fifth, so
        // entries differ only by path, target class name and an optional interceptor. Targets are
        // class-name strings rather than class literals, so this code never references the
        // activity classes directly.
        uriAnnotationHandler.register("", "", "/newGiftAct",
                "com.lorlanex.android.tiku.newgift.NewGiftActivity", false);
        // Each route with a trailing LoginInterceptor gets its own new instance, built when init
        // runs and not shared between paths.
        uriAnnotationHandler.register("", "", "/excellentRecommendCourse",
                "com.android.tiku.architect.activity.ExcellentRecommendCourseActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/pagerBrief",
                "com.android.tiku.architect.activity.PaperBriefActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/trialVideoPlay",
                "com.android.tiku.architect.activity.VideoPlayerActivity", false);
        uriAnnotationHandler.register("", "", "/tenThousandSimExam",
                "com.lorlanex.android.tiku.activity.TenThousandSimExamActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/couponBrowse",
                "com.lorlanex.android.tiku.activity.CouponBrowseActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/historyTestExam",
                "com.android.tiku.architect.activity.HistoryTestExamActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/selectJustExam",
                "com.android.tiku.architect.activity.SelectJustExamActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/selectExam",
                "com.android.tiku.architect.activity.SelectExamActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/feedBackActivity",
                "com.lorlanex.android.tiku.ui.feedback.FeedBackActivity", false);
        uriAnnotationHandler.register("", "", "/browse",
                "com.lorlanex.android.tiku.ui.browse.BrowseActivity", false);
        uriAnnotationHandler.register("", "", "/recommendCourse",
                "com.lorlanex.android.tiku.ui.mall.RecommendCourseListActivity", false);
        uriAnnotationHandler.register("", "", "/helpCenter",
                "com.lorlanex.android.tiku.ui.help.helpcenter.HelpActivity", false);
        uriAnnotationHandler.register("", "", "/UseGuideVideoActivity",
                "com.lorlanex.android.tiku.ui.help.UseGuideVideoActivity", false);
        uriAnnotationHandler.register("", "", "/chapterExercise",
                "com.lorlanex.android.tiku.ui.chapterexercise.CategoryChapterExerciseActivity", false, new LoginInterceptor());
        // Paths need not match the target's simple name: /home targets HomeActivity, but
        // /chapterExercise targets CategoryChapterExerciseActivity.
        uriAnnotationHandler.register("", "", "/home",
                "com.lorlanex.android.tiku.ui.home.HomeActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/messageCenter",
                "com.lorlanex.android.tiku.msgcenter.MessageCenterActivity", false);
        uriAnnotationHandler.register("", "", "/payWeb",
                "com.android.tiku.architect.alipay.PayWebActivity", false, new LoginInterceptor());
        uriAnnotationHandler.register("", "", "/questionSolution",
                "com.lorlanex.android.tiku.ui.help.solution.QuestionSolutionActivity", false);
    }

}
