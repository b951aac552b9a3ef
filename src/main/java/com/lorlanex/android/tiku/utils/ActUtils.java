package com.lorlanex.android.tiku.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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

    /** The main screen ("/home"). */
    public static void startHomeAct(Activity activity, boolean isFinish) {
        new DefaultUriRequest(activity, "/home").start();
        finish(activity, isFinish);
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

    /**
     * The QR solution screens are the older generation's (com.android.tiku.architect), named here by
     * class name; an id of 0 opens nothing.
     */
    private static void toQrScreen(Context context, String className, String extra, long id, boolean isFinish) {
        if (context == null || id == 0) {
            return;
        }
        context.startActivity(new Intent().setClassName(context, className).putExtra(extra, id));
        if (context instanceof Activity) {
            finish((Activity) context, isFinish);
        }
    }

    // 二维码界面
    public static void toQRSolutionAct(Context context, long qId, boolean isFinish) {
        toQrScreen(context, "com.android.tiku.architect.activity.QRSolutionActivity", "qId", qId, isFinish);
    }

    public static void toQRSolutionKnowledgeAct(Context context, long kId, boolean isFinish) {
        toQrScreen(context, "com.android.tiku.architect.activity.QRSolutionKnowledgeActivity", "kId", kId, isFinish);
    }

    /** Opens a screen named by class name, so this class compiles while the screen is out of the build. */
    private static void toScreen(Context context, String className, boolean isFinish) {
        context.startActivity(new Intent().setClassName(context, className));
        if (context instanceof Activity) {
            finish((Activity) context, isFinish);
        }
    }

    public static void toSettingAct(Activity activity, boolean isFinish) {
        toScreen(activity, "com.lorlanex.android.tiku.activity.SettingActivity", isFinish);
    }

    // 我的练习记录
    public static void toExerciseRecordAct(Activity activity, boolean isFinish) {
        toScreen(activity, "com.lorlanex.android.tiku.activity.ExerciseRecordActivity", isFinish);
    }

    // 我的收藏
    public static void toCollectListAct(Activity activity, boolean isFinish) {
        toScreen(activity, "com.lorlanex.android.tiku.ui.collection.MyCollectionActivity", isFinish);
    }

    // 扫一扫
    public static void toQRScanAct(Context context, boolean isFinish) {
        if (context != null) {
            toScreen(context, "com.android.tiku.architect.activity.QRScanActivity", isFinish);
        }
    }

    // 激活题库
    public static void toPayWebAct(Activity activity, boolean isFinish) {
        new DefaultUriRequest(activity, "/payWeb").start();
        finish(activity, isFinish);
    }
}
