package com.lorlanex.android.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

/**
 * 打开界面路由
 */
public class AppRouter {

    /**
     * 使用短信验证码登录
     *
     * @param context
     */
    public static void openPhoneLogin(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the
        // application context without the platform rejecting the start.
        DefaultUriRequest request = new DefaultUriRequest(context, "/phoneLogin");
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.start();
    }

    /** Sign-in: the SMS-code login screen. */
    public static void startLogin(Context context) {
        openPhoneLogin(context);
    }

    /**
     * 打开绑定手机页面
     *
     * @param context
     */
    public static void openBindPhone(Context context) {
        // Router.startUri applies no intent flags, so the caller's context must be able to start
        // an activity by itself.
        Router.startUri(context, "/bindPhone");
    }

    /**
     * 使用账号密码登录
     *
     * @param context
     */
    public static void openPasswordLogin(Context context) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/passwordLogin");
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.start();
    }

    /**
     * 打开题库App列表
     *
     * @param context
     */
    public static void openTikuAppList(Context context) {
        // No NEW_TASK flag here, so the caller must pass an activity context.
        DefaultUriRequest request = new DefaultUriRequest(context, "/tikuAppList");
        request.start();
    }

    /**
     * 打开用户详情
     *
     * @param context
     */
    public static void openUserInfo(Context context) {
        Router.startUri(context, "/userInfo");
    }

    /**
     * 跳转登录页面
     *
     * @param context
     * @param requestCode 请求requestCode
     */
    public static void openPhoneLoginForResult(Context context, int requestCode) {
        // NEW_TASK is only set for a non-activity context; from an activity it would cancel the
        // result at once, so it is left off there and the result reaches onActivityResult.
        DefaultUriRequest request = new DefaultUriRequest(context, "/phoneLogin");
        if (!(context instanceof Activity)) {
            request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        request.activityRequestCode(requestCode);
        request.start();
    }

    /**
     * 商品系列课详情
     *
     * @param context
     * @param groupId
     * @param belongPage
     * @param belongSeat
     */
    public static void openGoodsCourseDetail(Context context, int groupId, String belongPage, String belongSeat) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/goodsCourseDetailAct");
        // The target page reads these extra keys by name; renaming any key here breaks the detail
        // page silently.
        request.putExtra("extra_group_id", groupId);
        request.putExtra("extra_belong_page", belongPage);
        request.putExtra("extra_belong_seat", belongSeat);
        request.start();
    }

    /**
     * 网页浏览
     * @param context
     * @param url
     */
    public static void openBrowse(Context context, String url) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/browse");
        request.putExtra("extra_url", url);
        request.start();
    }

    public static void startWebActivity(Context context, String url, String title, boolean share) {
        openBrowse(context, url);
    }

    /**
     * Opens a link: a web address in the browse screen, anything else (an app path) through the router.
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            openBrowse(context, url);
        } else {
            Router.startUri(context, url);
        }
    }

    /**
     * 打开主页
     * @param context
     * @param switchCourseTab
     */
    public static void openHome(Context context, boolean switchCourseTab) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/home");
        request.putExtra("extra_switch_course_tab", switchCourseTab);
        // CLEAR_TOP finishes the activities above an existing home instance instead of stacking a
        // second one on top.
        request.setIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        request.start();
    }

    /**
     * 试看播放器
     *
     * @param context
     * @param url
     * @param name
     * @param lid
     * @param cid
     * @param position 开始播放的位置
     */
    public static void openTrialVideoPlay(Context context, String url, String name, int lid, int cid, long position) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/trialVideoPlay");
        // The extras the player (the older VideoPlayerActivity) reads: type 2 fetches the lesson's video by its id.
        request.putExtra("video_path", url);
        request.putExtra("lesson_name", name);
        request.putExtra("type", 2);
        request.putExtra("lesson_id", String.valueOf(lid));
        request.putExtra("cid", cid);
        // Position is put as a long, so the receiver must read it with a long getter or it gets
        // the default value.
        request.putExtra("position", position);
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.start();
    }

    public static void startHomeActivity(Context context, int tabId) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/home");
        request.putExtra("extra_tab", tabId);
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.start();
    }

    public static void startBrowser(Context context, String url, String title, boolean share) {
        openBrowse(context, url);
    }

    public static void startInviteFriendActivity(Context context) {
        Router.startUri(context, "/inviteFriend");
    }

    public static void startVideoListActivity(Context context) {
        Router.startUri(context, "/videoList");
    }

    public static void startCreatePostActivity(Context context) {
        Router.startUri(context, "/createPost");
    }

    public static void startCommunityActivity(Context context, int tab, int type) {
        new DefaultUriRequest(context, "/community").putExtra("extra_tab", tab).putExtra("extra_type", type).start();
    }
}
