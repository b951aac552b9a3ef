/*
 * Gives a UriAnnotationHandler fourteen path entries when init is called. Each entry names its
 * target activity by a fully qualified class-name string rather than a class literal. Twelve of
 * the calls also pass a LoginInterceptor. The /trialVideoPlay and /messageCenter entries use the
 * shorter form with no interceptor.
 */
package com.sankuai.waimai.router.generated;

import com.lorlanex.android.service.account.LoginInterceptor;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_cdcdc894586d4c67be5cfacccf7cee73 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        // Each call builds its own new LoginInterceptor, so the twelve guarded paths do not share
        // one interceptor instance.
        handler.register("", "", "/payWeb", "com.android.tiku.architect.alipay.PayWebActivity", false, new LoginInterceptor());
        handler.register("", "", "/browse", "com.lorlanex.android.tiku.ui.browse.BrowseActivity", false, new LoginInterceptor());
        handler.register("", "", "/chapterExercise", "com.lorlanex.android.tiku.ui.chapterexercise.CategoryChapterExerciseActivity", false, new LoginInterceptor());
        handler.register("", "", "/home", "com.lorlanex.android.tiku.ui.home.HomeActivity", false, new LoginInterceptor());
        handler.register("", "", "/tenThousandSimExam", "com.lorlanex.android.tiku.activity.TenThousandSimExamActivity", false, new LoginInterceptor());
        handler.register("", "", "/couponBrowse", "com.lorlanex.android.tiku.activity.CouponBrowseActivity", false, new LoginInterceptor());
        handler.register("", "", "/historyTestExam", "com.android.tiku.architect.activity.HistoryTestExamActivity", false, new LoginInterceptor());
        handler.register("", "", "/pagerBrief", "com.android.tiku.architect.activity.PaperBriefActivity", false, new LoginInterceptor());
        handler.register("", "", "/newBrushRank", "com.lorlanex.android.tiku.activity.NewBrushRankActivity", false, new LoginInterceptor());
        handler.register("", "", "/selectJustExam", "com.android.tiku.architect.activity.SelectJustExamActivity", false, new LoginInterceptor());
        // Unlike most neighbouring entries, this one passes no interceptor argument and uses the
        // five-argument register form.
        handler.register("", "", "/trialVideoPlay", "com.android.tiku.architect.activity.VideoPlayerActivity", false);
        handler.register("", "", "/excellentRecommendCourse", "com.android.tiku.architect.activity.ExcellentRecommendCourseActivity", false, new LoginInterceptor());
        handler.register("", "", "/selectExam", "com.android.tiku.architect.activity.SelectExamActivity", false, new LoginInterceptor());
        // This is the second entry with no interceptor. Adding one here would follow the pattern
        // of the guarded calls above.
        handler.register("", "", "/messageCenter", "com.lorlanex.android.tiku.msgcenter.MessageCenterActivity", false);
    }
}
