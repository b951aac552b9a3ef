/*
 * Turns "app..." URLs into Intents and launches them. The URL host picks the branch: "enterclass"
 * opens a live class, and "redirect" picks a screen by the last path segment. If no Intent is
 * produced, nothing is launched. If the user is not logged in, the Intent goes to the login screen
 * to be started after login.
 */
package com.android.tiku.architect.utils;

import com.lorlanex.android.tiku.utils.URLUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.tiku.architect.activity.CategoryChapterExerciseActivity;
import com.android.tiku.architect.activity.ExcellentCourseDetailActivity;
import com.android.tiku.architect.activity.ExcellentRecommendCourseActivity;
import com.android.tiku.architect.activity.HistoryTestExamActivity;
import com.lorlanex.android.tiku.activity.NewBrushRankActivity;
import com.android.tiku.architect.activity.PaperBriefActivity;
import com.lorlanex.android.tiku.activity.TenThousandSimExamActivity;
import com.android.tiku.architect.activity.TikuLiveActivityProxy;
import com.android.tiku.architect.activity.WelcomeActivity;
import com.android.tiku.architect.alipay.PayWebActivity;
import com.android.tiku.chrp.R;
import com.lorlanex.android.sso.LoginActivity;
import com.yy.android.educommon.log.YLog;

public class AppRedirecter {
    public static void redirect(Context context, String url) {
        redirect(context, url, null);
    }

    public static void redirect(Context context, String url, String fromPath) {
        Intent intent = createRedirectIntent(context, url, fromPath);
        if (intent != null) {
            if (UserHelper.isLogined(context)) {
                // NEW_TASK is required when context is not an Activity; it is added only on the
                // direct-launch path.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // The Intent is handed over without the NEW_TASK flag; login decides when to start
                // it.
                LoginActivity.startWithRedirect(context, intent);
            }
        }
    }

    public static Intent createRedirectIntent(Context context, String url) {
        return createRedirectIntent(context, url, null);
    }

    public static Intent createRedirectIntent(Context context, String url, String fromPath) {
        if (!TextUtils.isEmpty(url) && url.startsWith("app")) {
            YLog.info("", "redirect url: " + url);
            Uri uri = Uri.parse(url);
            String urlHost = uri.getHost();
            Intent intent = null;
            if (TextUtils.equals(urlHost, "enterclass")) {
                // A missing or non-numeric sid or ssid gives null here, unlike lessonId, which
                // falls back to 0.
                long sid;
                long ssid;
                try {
                    sid = Long.valueOf(uri.getQueryParameter("sid"));
                    ssid = Long.valueOf(uri.getQueryParameter("ssid"));
                } catch (NumberFormatException e) {
                    return null;
                }
                // A missing lessonId becomes 0, and the course name is passed as an empty string.
                long lessonId = getLongParams(uri , "lessonId");
                intent = TikuLiveActivityProxy.createIntent(context, new ChannelHelper.ChannelParams(sid, ssid, "", lessonId));
            } else if (TextUtils.equals(urlHost, "redirect")) {
                String path = uri.getLastPathSegment();
                if("live".equals(path)){
                    intent = ActUtils.buildHomeIntent(context,1); // 首页，id=1代表直播
                } else if("course".equals(path)){
                    int id = URLUtils.getIntQueryParameter(uri, "courseid");
                    // Only a positive id yields an Intent; otherwise intent stays null and no
                    // screen opens.
                    if(id > 0){
                        intent = ExcellentCourseDetailActivity.createIntent(context, id, false);
                    }
                } else if("exercise".equals(path)){
                    String arrowTitle = uri.getQueryParameter("chapter");
                    intent = new Intent(context, CategoryChapterExerciseActivity.class);
                    intent.putExtra("arrow_title", arrowTitle);
                    // Permission is always passed as 0 on this path.
                    intent.putExtra("permission", 0);
                } else if("mokao".equals(path)){
                    intent = HistoryTestExamActivity.createIntent(context, context.getString(R.string.history_test_exam_paper));
                } else if("activeQBox".equals(path)){
                    intent = new Intent(context, PayWebActivity.class);
                } else if("mokao_paper".equals(path)){
                    String paperId = uri.getQueryParameter("paperId");
                    intent = PaperBriefActivity.createIntent(context, paperId);
                } else if("activity".equals(path)){
                    String activityId = uri.getQueryParameter("activityId");
                    // A missing or non-numeric activityId returns null here.
                    int id;
                    try {
                        id = Integer.valueOf(activityId);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                    intent = ExcellentRecommendCourseActivity.newIntent(context, id, fromPath);
                } else if("wanrenmokao".equals(path)){
                    // Unlike sid or activityId, this parse is not wrapped, so a missing or
                    // non-numeric exam_id throws NumberFormatException out of this method.
                    long examId = Long.valueOf(uri.getQueryParameter("exam_id"));
                    if(context instanceof WelcomeActivity){ // 从开屏页进入
                        // The refresh flag is set only when the link is followed from the welcome
                        // screen's context.
                        TenThousandSimExamActivity.pendingRefresh = true;
                    }
                    intent = TenThousandSimExamActivity.createIntent(context, examId);
                } else if("brush_question".equals(path)){
                    intent = NewBrushRankActivity.createIntent(context);
                } else {
                    // An unknown path is only logged, and the method returns null.
                    LogUtils.w(context, "unknown this url: " + url);
                }
            } else {
                LogUtils.w(context, "unknown this url: " + url);
            }
            return intent;
        }
        return null;
    }

    /**
     * Any exception, including a missing key or text such as "abc", yields 0 instead of
     * propagating.
     */
    public static  long getLongParams(Uri uri,String key){
        try {
            return Long.valueOf(uri.getQueryParameter(key));
        }catch (Exception e){}
        return 0;
    }
}
