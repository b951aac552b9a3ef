package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;

import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.WxShareUtil;
import com.lorlanex.android.platform.utils.WxShareUtilV2;
import com.lorlanex.android.platform.widgets.SharePopWindow;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.newgift.NewGiftActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yy.android.educommon.log.YLog;

/**
 * 内部浏览器分享指令拦截处理类
 *
 * JS调用参数:
 *  media:
 *      wxc: 分享到微信朋友圈
 *      wx:分享到好友
 *  如果没有media参数则使用SharePopWindow
 */

public class AppShareInterceptor implements WebInterceptor {

    @Override
    public boolean shouldOverride(final Context context, final WebView view, String url) {
        if (url.startsWith("app://share")) {
            // Sharing helpers and the popup need an Activity; for any other context the method
            // skips to the warning below and still returns true.
            final Activity activity = (context instanceof Activity) ? (Activity) context : null;
            if (activity != null) {
                Uri uri = Uri.parse(url);
                final String title = uri.getQueryParameter("title");
                final String desc = uri.getQueryParameter("desc");
                final String shareUrl = uri.getQueryParameter("url");
                YLog.info(this, "shareUrl: " + shareUrl);
                String from = uri.getQueryParameter("from");
                // The new-gift branch only forwards groupId and goodsid to the hosting
                // NewGiftActivity to request a poster. It returns before any media handling, and
                // does nothing more when the host is another activity.
                if (TextUtils.equals("xinrenlibao", from)) {
                    //新人礼包
                    String groupId = uri.getQueryParameter("groupId");
                    String goodsid = uri.getQueryParameter("goodsid");
                    if (context != null && context instanceof NewGiftActivity) {
                        ((NewGiftActivity) context).requestPoster(groupId, goodsid);
                    }
                    return true;
                }
                // Icon for web-link shares: the group-buy image when from is "pintuan", the
                // launcher icon otherwise; the popup branch ignores it and always uses the
                // launcher icon.
                int drawableId;
                if (TextUtils.equals("pintuan", from)) {
                    drawableId = R.drawable.ic_share_pintuan;
                } else {
                    drawableId = R.drawable.ic_launcher;
                }
                String searchMedia = uri.getQueryParameter("media");
                if (TextUtils.equals("wx", searchMedia)) {
                    // 微信
                    if (TextUtils.equals("pintuan", from)) {
                        //该地址可以获得拼团ID，直接生成小程序分享即可
                        Uri jsShareUrl = Uri.parse(shareUrl);
                        // The shared page's own URL carries the room and group ids; for example
                        // roomId=8 and pintuan_id=15 give a mini-program path ending in
                        // "?share=1&roomId=8&groupId=15".
                        String roomId = jsShareUrl.getQueryParameter("roomId");
                        String pintuanId = jsShareUrl.getQueryParameter("pintuan_id");
                        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(pintuanId)) {
                            String path = "packageGroup/pages/groupDetail/groupDetail?share=1&roomId=" + roomId + "&groupId=" + pintuanId;
                            YLog.info(this, "pintuan share path: " + path);
                            WxShareUtil.shareMiniProgram(activity,
                                    ServiceFactory.getAppInfoService().getWechatAppId(),
                                    title,
                                    path,
                                    "YOUR_MINIPROGRAM_USERNAME",
                                    BitmapFactory.decodeResource(context.getResources(), R.mipmap.pintuan_minipro_share_cover),
                                    true);
                        } else {
                            // Without both ids a group-buy share falls back to a plain web link
                            // sent to a WeChat friend.
                            WxShareUtilV2.shareWebLink(activity, SHARE_MEDIA.WEIXIN, title, shareUrl, desc, drawableId);
                        }
                    } else {
                        WxShareUtilV2.shareWebLink(activity, SHARE_MEDIA.WEIXIN, title, shareUrl, desc, drawableId);
                    }

                } else if (TextUtils.equals("wxc", searchMedia)) {
                    // media "wxc" sends the link to WeChat moments.
                    WxShareUtilV2.shareWebLink(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, shareUrl, desc, drawableId);
                } else {
                    // Without a known media value the user picks the target. Each choice shares
                    // with the launcher icon and records a share stat naming that target, while
                    // header and cancel clicks do nothing.
                    SharePopWindow sharePopWindow = new SharePopWindow(activity);
                    sharePopWindow.setListener(new SharePopWindow.CommonSharePopListener() {
                        @Override
                        public void onFriendShareClick() {
                            WxShareUtilV2.shareWebLink((Activity) context, SHARE_MEDIA.WEIXIN_CIRCLE, title, shareUrl, desc, R.drawable.ic_launcher);
                            StatAgent.onAppShare(context, "内部浏览器页","朋友圈", 0, title, "链接");
                        }

                        @Override
                        public void onWechatShareClick() {
                            WxShareUtilV2.shareWebLink((Activity) context, SHARE_MEDIA.WEIXIN, title, shareUrl, desc, R.drawable.ic_launcher);
                            StatAgent.onAppShare(context, "内部浏览器页","微信好友", 0, title, "链接");
                        }

                        @Override
                        public void onContentHeaderViewClick() {
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
                    // Anchors the popup at the bottom of the WebView with no offset.
                    sharePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                return true;
            }
            YLog.warn(this, "AppShareInterceptor: context must be a Activity Instance");
            return true;
        }
        return false;
    }
}
