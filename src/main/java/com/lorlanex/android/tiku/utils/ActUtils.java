package com.lorlanex.android.tiku.utils;

import android.app.Activity;

import com.sankuai.waimai.router.common.DefaultUriRequest;

/**
 * Opens the app's screens through the router; isFinish closes the calling screen after.
 */
public class ActUtils {

    private static boolean isUnion(Activity activity) {
        return "union".equals(Manifest.getPackageUniqueName(activity));
    }

    /** The exam chooser: the "union" build chooses among exams, the others only their subjects. */
    private static DefaultUriRequest courseManager(Activity activity) {
        return new DefaultUriRequest(activity, isUnion(activity) ? "/selectExam" : "/selectJustExam");
    }

    private static void finish(Activity activity, boolean isFinish) {
        if (isFinish) {
            activity.finish();
        }
    }

    public static void toCourseMangerAct(Activity activity, int requestCode, boolean isFinish) {
        courseManager(activity).activityRequestCode(requestCode).start();
        finish(activity, isFinish);
    }

    /**
     * 跳至切换课程的界面
     */
    public static void toCourseMangerAct(Activity activity, boolean isRegister, boolean forceChooseExam, boolean isFinish) {
        DefaultUriRequest request = courseManager(activity).putExtra("isRegister", isRegister);
        // Only the single-exam chooser reads forceChooseExam.
        if (!isUnion(activity)) {
            request.putExtra("forceChooseExam", forceChooseExam);
        }
        request.start();
        finish(activity, isFinish);
    }

    public static void toPaperBriefAct(Activity activity, boolean isFinish, String paperId, String boxId, String paperName) {
        new DefaultUriRequest(activity, "/pagerBrief").putExtra("paperId", paperId).putExtra("boxId", boxId)
                .putExtra("extra_title", paperName).start();
        finish(activity, isFinish);
    }

    public static void toFeedBackAct(Activity activity, boolean isFinish) {
        new DefaultUriRequest(activity, "/feedBackActivity").start();
        finish(activity, isFinish);
    }
}
