/*
 * Implements the live-class plugin callbacks: WeChat pay and share requests built from SDK info
 * objects, an Alipay payment run on a background thread, and loading of share info tied to the
 * activity's resume and pause. The WeChat methods show a toast and return a negative code on
 * failure: -3 when WeChat is not installed, -2 (pay only) when the client's API level is too low,
 * and -1 when the request cannot be sent. They return 0 once the request is handed to WeChat.
 * Alipay results are posted back to the main thread and reported through PayBroadcast.
 */
package com.android.tiku.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.tiku.architect.data.DataApiFactory;
import com.android.tiku.architect.utils.LiveCommandShareHelper;
import com.zaltenex.ghost.thirdsdk.alipay.PayResultParser;
import com.zaltenex.ghost.thirdsdk.wechat.WxPayInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaImage;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaMiniProgram;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaWeb;
import com.zaltenex.liveclass.ILivePlugin;
import com.zaltenex.liveclass.LiveClassActivity;
import com.zaltenex.liveclass.PayBroadcast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import rx.subscriptions.CompositeSubscription;

public class LivePlugin implements ILivePlugin {

    /**
     * Shared by onResume and onPause: each resume hands it to a new share helper, and pause clears
     * it, which cancels that work but keeps the container usable for the next resume.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public int payByWeChat(LiveClassActivity activity, WxPayInfo wxPayInfo) {
        Log.i("LivePlugin", "wechatPay");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxPayInfo.getAppId());
        // Registers the app id from the pay info before any check, so the request is sent under
        // that id.
        api.registerApp(wxPayInfo.getAppId());
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "尚未安装微信", Toast.LENGTH_SHORT).show();
            return -3;
        }
        // Compares the client's supported API level with a fixed minimum; below it, no request is
        // sent and -2 is returned.
        if (api.getWXAppSupportAPI() < 570425345) {
            Toast.makeText(activity, "微信版本不支持支付", Toast.LENGTH_SHORT).show();
            return -2;
        }
        PayReq req = new PayReq();
        req.appId = wxPayInfo.getAppId();
        req.partnerId = wxPayInfo.getPartnerId();
        req.prepayId = wxPayInfo.getPrepayId();
        req.packageValue = wxPayInfo.getPackageValue();
        req.nonceStr = wxPayInfo.getNonceStr();
        req.timeStamp = wxPayInfo.getTimeStamp();
        req.sign = wxPayInfo.getSign();
        // This non-empty marker makes WXPayEntryActivity send its local PAY_SUCCESS broadcast
        // instead of an EventBus message when the payment succeeds.
        req.extData = "from_live_class_sdk";
        // A true result only means WeChat accepted the request; the payment outcome arrives later
        // in WXPayEntryActivity.
        if (!api.sendReq(req)) {
            Toast.makeText(activity, "发送微信支付请求失败", Toast.LENGTH_SHORT).show();
            return -1;
        }
        return 0;
    }

    @Override
    public int shareToWeChat(Activity activity, WxShareInfo info) {
        Log.i("LivePlugin", "wechatShare");
        // Unlike payByWeChat, this makes no registerApp call and no API-level check before
        // sending.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, info.getAppId());
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "尚未安装微信", Toast.LENGTH_SHORT).show();
            return -3;
        }
        // For any media type outside the three cases, mediaObject stays null and transaction stays
        // empty.
        WXMediaMessage.IMediaObject mediaObject = null;
        String transaction = "";
        switch (info.getMedia().getType()) {
            case Web:
                WxShareMediaWeb media = (WxShareMediaWeb) info.getMedia();
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = media.getWebpageUrl();
                mediaObject = webpageObject;
                transaction = "webpage";
                break;
            case Image:
                WxShareMediaImage imageMedia = (WxShareMediaImage) info.getMedia();
                WXImageObject wxImageObject = new WXImageObject();
                wxImageObject.imagePath = imageMedia.getImagePath();
                mediaObject = wxImageObject;
                transaction = "image";
                break;
            case MiniProgram:
                WxShareMediaMiniProgram miniProgram = (WxShareMediaMiniProgram) info.getMedia();
                WXMiniProgramObject wxMiniProgramObject1 = new WXMiniProgramObject();
                wxMiniProgramObject1.userName = miniProgram.getUserName();
                wxMiniProgramObject1.path = miniProgram.getPath();
                wxMiniProgramObject1.webpageUrl = miniProgram.getWebpageUrl();
                mediaObject = wxMiniProgramObject1;
                transaction = "miniprogram";
                break;
            default:
                break;
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = info.getTitle();
        msg.description = info.getDescription();
        msg.thumbData = info.getThumbData();
        msg.mediaObject = mediaObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // The tag is the media kind followed by the current milliseconds, e.g. "webpage" and 123
        // give "webpage123", so successive requests get different tags.
        req.transaction = transaction + System.currentTimeMillis();
        // Only the WxTimeline target posts to the timeline scene; every other target goes to a
        // chat session.
        req.scene = info.getTarget() == WxShareInfo.Target.WxTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            Toast.makeText(activity, "发送微信分享请求失败", Toast.LENGTH_SHORT).show();
            return -1;
        }
        return 0;
    }

    @Override
    public int init(LiveClassActivity liveClassActivity) {
        Log.d("LivePlugin", "onOpenCourseCenter");
        // Does nothing beyond logging and always returns -2.
        return -2;
    }

    @Override
    public int joinRoom(LiveClassActivity liveClassActivity, String tradeNo) {
        Log.i("LivePlugin", "aliPay");
        // PayTask.pay blocks until the user finishes, so it runs on its own thread. tradeNo is
        // used as the order info, and 0 is returned before any result exists.
        AliPayThread payThread = new AliPayThread(liveClassActivity, tradeNo);
        payThread.start();
        return 0;
    }

    @Override
    public void onResume(LiveClassActivity liveClassActivity) {
        Log.i("LivePlugin", "onActivityResume");
        // Each resume builds a new helper from the activity's course, user and class ids and
        // passes it the shared subscriptions, so onPause can cancel what it starts.
        new LiveCommandShareHelper(
                liveClassActivity,
                subscriptions,
                DataApiFactory.getInstance().getServerApi(),
                liveClassActivity.getCourseId(),
                liveClassActivity.getLiveUserId(),
                liveClassActivity.getClassId()
        ).getShareInfo();
    }

    @Override
    public void onPause(LiveClassActivity liveClassActivity) {
        Log.i("LivePlugin", "onActivityDestroy");
        // clear() rather than unsubscribe(), so later onResume calls can add to the same container
        // again.
        subscriptions.clear();
    }

    /**
     * Runs one Alipay payment off the main thread and delivers the parsed status to the activity
     * on the main thread.
     */
    private static class AliPayThread extends Thread {
        private String orderInfo;
        /**
         * A weak reference keeps the long-running payment from holding the activity in memory.
         */
        private WeakReference<Activity> activityRef;
        /**
         * Bound to the main looper, so posted results run on the UI thread even though they are
         * produced on this thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public AliPayThread(Activity activity, String orderInfo) {
            this.activityRef = new WeakReference<Activity>(activity);
            this.orderInfo = orderInfo;
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            // Skips the payment entirely if the activity is already gone or closing.
            if (activity == null || activity.isFinishing()) return;
            PayTask aliPay = new PayTask(activity);
            String result = aliPay.pay(orderInfo, true);
            postResult(result);
        }

        private void postResult(final String payResult) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = activityRef.get();
                    // Checked again because the activity may have finished while the payment was
                    // blocking.
                    if (activity == null || activity.isFinishing()) return;
                    // An empty result sends no broadcast at all, so listeners get no outcome.
                    if (!TextUtils.isEmpty(payResult)) {
                        PayResultParser parser = new PayResultParser(payResult);
                        String resultStatus = parser.getResultStatus();
                        // Maps the status: "9000" sends Success, "6001" Cancel and "8000" Waiting;
                        // any other value, including null, sends Fail.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            PayBroadcast.send(activity, PayBroadcast.Result.Success);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            PayBroadcast.send(activity, PayBroadcast.Result.Cancel);
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            PayBroadcast.send(activity, PayBroadcast.Result.Waiting);
                        } else {
                            PayBroadcast.send(activity, PayBroadcast.Result.Fail);
                        }
                    }
                }
            });
        }
    }
}
