package com.lorlanex.android.tiku.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.tiku.chrp.R;
import com.lorlanex.android.platform.redirect.SimpleRedirect;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.zaltenex.newclass.member.redirect.MemberRedirect;
import com.zaltenex.newclass.order.redirect.OrderList;

/**
 * Opens what a link names: an http(s) link in the in-app browser, "app://enterclass?sid&ssid&lessonId"
 * a live class, "app://redirect/{live,course,exercise,mokao,activeQBox,mokao_paper,activity,
 * wanrenmokao,brush_question}" one of the app's screens; other app:// links go to the modules' handlers
 * ("app://order/list?index=" the orders list, "app://memberclub" the member club). Screens open through the router, whose
 * login interceptor sends a signed-out user to sign in first. Unknown links are logged and dropped.
 * page, pos and uniqueID name where the link was tapped, for the screens that report it.
 */
public class AppRedirecter {

    public static void redirect(Context context, String url, String fromPath, String page, String pos, String uniqueID) {
        // A null context or an empty url returns before parsing, without the log.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        DefaultUriRequest request = null;
        if (url.startsWith("http")) {
            request = new DefaultUriRequest(context, "/browse").putExtra("extra_url", url);
        } else if (url.startsWith("app") && "enterclass".equals(uri.getHost())) {
            request = new DefaultUriRequest(context, "/tikuLive").putExtra("extra_channel_params",
                    new ChannelHelper.ChannelParams(longParam(uri, "sid"), longParam(uri, "ssid"), "", longParam(uri, "lessonId")));
        } else if (url.startsWith("app") && "redirect".equals(uri.getHost())) {
            request = screen(context, uri, fromPath, page, pos);
        } else if (url.startsWith("app://")) {
            // the handlers start their screens on the context given: from outside an Activity, in a new task
            Context c = context instanceof Activity ? context : new ContextWrapper(context) {
                @Override
                public void startActivity(Intent intent) {
                    super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            };
            // OrderList is asked first, and the first true ends redirect. If neither handler
            // accepts, request is still null and the link is logged.
            for (SimpleRedirect handler : new SimpleRedirect[]{new OrderList(), new MemberRedirect()}) {
                if (handler.redirect(c, url)) return;
            }
        }
        // Also reached by a redirect link whose path screen does not know, and by a course link
        // without a positive courseid.
        if (request == null) {
            LogUtils.w(context, "unknown this url: " + url);
            return;
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task, or Android
            // refuses it.
            request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        request.start();
    }

    private static DefaultUriRequest screen(Context context, Uri uri, String fromPath, String page, String pos) {
        // Only the last path segment selects the screen.
        String path = uri.getLastPathSegment();
        if ("live".equals(path)) {
            // 首页的直播 tab
            return new DefaultUriRequest(context, "/home").putExtra("extra_tab", 1);
        } else if ("course".equals(path)) {
            // For example, courseid=abc gives 0, so the link is dropped. The id is narrowed to
            // int, so one above Integer.MAX_VALUE wraps around.
            long id = longParam(uri, "courseid");
            return id > 0 ? new DefaultUriRequest(context, "/goodsCourseDetailAct").putExtra("extra_goods_id", (int) id)
                    .putExtra("extra_belong_page", page).putExtra("extra_belong_seat", pos) : null;
        } else if ("exercise".equals(path)) {
            return new DefaultUriRequest(context, "/chapterExercise")
                    .putExtra("arrow_title", uri.getQueryParameter("chapter")).putExtra("permission", 0);
        } else if ("mokao".equals(path)) {
            return new DefaultUriRequest(context, "/historyTestExam").putExtra("arrow_title", context.getString(R.string.history_test_exam_paper));
        } else if ("activeQBox".equals(path)) {
            return new DefaultUriRequest(context, "/payWeb");
        } else if ("mokao_paper".equals(path)) {
            // Unlike the other ids, paperId goes on as the raw query string, null if absent.
            return new DefaultUriRequest(context, "/pagerBrief").putExtra("paperId", uri.getQueryParameter("paperId"));
        } else if ("activity".equals(path)) {
            // fromPath is used only here, as the title; page and pos go only to the course screen.
            return new DefaultUriRequest(context, "/excellentRecommendCourse")
                    .putExtra("activityId", (int) longParam(uri, "activityId")).putExtra("title", fromPath);
        } else if ("wanrenmokao".equals(path)) {
            return new DefaultUriRequest(context, "/tenThousandSimExam").putExtra("examId", longParam(uri, "exam_id"));
        } else if ("brush_question".equals(path)) {
            return new DefaultUriRequest(context, "/newBrushRank");
        }
        // A path with no segments gives null from getLastPathSegment, matches nothing, and ends
        // here too.
        return null;
    }

    /** A missing or non-numeric parameter gives 0. */
    private static long longParam(Uri uri, String key) {
        try {
            // parseLong throws NumberFormatException for null and for non-numeric text, and also
            // for a value outside the long range, so all of these give 0.
            return Long.parseLong(uri.getQueryParameter(key));
        } catch (Exception e) {
            return 0;
        }
    }
}
