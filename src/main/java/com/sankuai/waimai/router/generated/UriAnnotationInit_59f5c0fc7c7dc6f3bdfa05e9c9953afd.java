/*
 * Builds the route table for these pages by mapping fourteen URI paths to activity class names on
 * the given UriAnnotationHandler. Every call passes empty scheme and host strings and false as the
 * fifth argument. Twelve routes add a new LoginInterceptor, so the handler runs that check before
 * opening them. Classes are named by string, so renaming or moving an activity still compiles but
 * leaves its route pointing at a missing class.
 */
package com.sankuai.waimai.router.generated;

import com.lorlanex.android.service.account.LoginInterceptor;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_59f5c0fc7c7dc6f3bdfa05e9c9953afd implements IUriAnnotationInit {
  public void init(UriAnnotationHandler uriAnnotationHandler) {
    // Registered with no interceptor, so the message center opens whether or not the login check
    // would pass.
    uriAnnotationHandler.register("", "", "/messageCenter", "com.lorlanex.android.tiku.msgcenter.MessageCenterActivity", false);
    // Each route gets its own LoginInterceptor instance rather than sharing one.
    uriAnnotationHandler.register("", "", "/newBrushRank", "com.lorlanex.android.tiku.activity.NewBrushRankActivity", false, new LoginInterceptor());
    uriAnnotationHandler.register("", "", "/excellentRecommendCourse", "com.android.tiku.architect.activity.ExcellentRecommendCourseActivity", false, new LoginInterceptor());
    uriAnnotationHandler.register("", "", "/selectExam", "com.android.tiku.architect.activity.SelectExamActivity", false, new LoginInterceptor());
    uriAnnotationHandler.register("", "", "/selectJustExam", "com.android.tiku.architect.activity.SelectJustExamActivity", false, new LoginInterceptor());
    // Like the message center, the trial video route carries no interceptor.
    uriAnnotationHandler.register("", "", "/trialVideoPlay", "com.android.tiku.architect.activity.VideoPlayerActivity", false);
    uriAnnotationHandler.register("", "", "/historyTestExam", "com.android.tiku.architect.activity.HistoryTestExamActivity", false, new LoginInterceptor());
    uriAnnotationHandler.register("", "", "/tenThousandSimExam", "com.lorlanex.android.tiku.activity.TenThousandSimExamActivity", false, new LoginInterceptor());
    // Lookup is by the path string, so callers must use "/pagerBrief" as spelled even though the
    // activity is PaperBriefActivity.
    uriAnnotationHandler.register("", "", "/pagerBrief", "com.android.tiku.architect.activity.PaperBriefActivity", false, new LoginInterceptor());
    uriAnnotationHandler.register("", "", "/couponBrowse", "com.lorlanex.android.tiku.activity.CouponBrowseActivity", false, new LoginInterceptor());
    uriAnnotationHandler.register("", "", "/payWeb", "com.android.tiku.architect.alipay.PayWebActivity", false, new LoginInterceptor());
    uriAnnotationHandler.register("", "", "/browse", "com.lorlanex.android.tiku.ui.browse.BrowseActivity", false, new LoginInterceptor());
    uriAnnotationHandler.register("", "", "/home", "com.lorlanex.android.tiku.ui.home.HomeActivity", false, new LoginInterceptor());
    uriAnnotationHandler.register("", "", "/chapterExercise", "com.lorlanex.android.tiku.ui.chapterexercise.CategoryChapterExerciseActivity", false, new LoginInterceptor());
  }
}
