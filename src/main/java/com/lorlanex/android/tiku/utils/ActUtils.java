/*
 * Extends the older ActUtils, so its openers are reachable through this class, and adds its own
 * for feedback, settings and favourites. Feedback goes through the router by path; settings and
 * favourites start by class-name string through toScreen. The calling screen is finished only
 * after the start call, and toScreen finishes only an Activity context.
 */
package com.lorlanex.android.tiku.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sankuai.waimai.router.common.DefaultUriRequest;

/**
 * The program's openers are the older generation's, but for the screens the program has its own of
 * (settings, feedback, favourites); isFinish closes the calling screen after.
 */
public class ActUtils extends com.android.tiku.architect.utils.ActUtils {

    private static void finish(Activity activity, boolean isFinish) {
        if (isFinish) {
            activity.finish();
        }
    }

    public static void toFeedBackAct(Activity activity, boolean isFinish) {
        new DefaultUriRequest(activity, "/feedBackActivity").start();
        finish(activity, isFinish);
    }

    /** Opens a screen named by class name, so this class compiles while the screen is out of the build. */
    private static void toScreen(Context context, String className, boolean isFinish) {
        // If no activity has that class name, startActivity throws ActivityNotFoundException and
        // nothing is finished.
        context.startActivity(new Intent().setClassName(context, className));
        if (context instanceof Activity) {
            finish((Activity) context, isFinish);
        }
    }

    public static void toSettingAct(Activity activity, boolean isFinish) {
        toScreen(activity, "com.lorlanex.android.tiku.activity.SettingActivity", isFinish);
    }

    // 我的收藏
    public static void toCollectListAct(Activity activity, boolean isFinish) {
        toScreen(activity, "com.lorlanex.android.tiku.ui.collection.MyCollectionActivity", isFinish);
    }
}
