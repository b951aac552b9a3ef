/*
 * Wraps the WeChat open SDK. The constructor creates and registers an IWXAPI for the given app id,
 * and each share builds a WXMediaMessage and hands it to send. shareImage picks a chat or the
 * moments from the scene number, while shareToWebPage always sends a mini-program card to a chat.
 */
package com.android.tiku.architect.activity.brushquestion;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.lorlanex.android.platform.config.WXConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sharing of the rank and report screens: an image to a chat (0) or the moments (1),
 * or a report page as a mini-program card.
 */
public class WXApi {
    /** Original id of the report mini program (set per build, like the WeChat app id). */
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    private final IWXAPI api;

    public WXApi(Context context, String appId) {
        // The third argument asks the SDK to check the app signature. Registering makes the app id
        // known to WeChat before any request is sent.
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public void shareImage(Context context, int scene, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // Only scene 1 means the moments; every other value, including 0, goes to a chat.
        send(context, msg, "image", scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
    }

    public void shareToWebPage(String webpageUrl, String path, byte[] thumbData, String title) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.userName = MINI_PROGRAM_ID;
        program.path = path;
        program.webpageUrl = webpageUrl;
        program.miniprogramType = WXConfig.miniProgramType;
        WXMediaMessage msg = new WXMediaMessage(program);
        msg.title = title;
        msg.thumbData = thumbData;
        // No context is passed, so a failed mini-program share shows no toast.
        send(null, msg, "miniprogram", SendMessageToWX.Req.WXSceneSession);
    }

    private void send(Context context, WXMediaMessage msg, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag combines the type with the current time in milliseconds, such as
        // "image" followed by the timestamp, so each request carries a distinct tag.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // sendReq returns false when the request cannot be handed to WeChat. The toast appears
        // only when a context was given.
        if (!api.sendReq(req) && context != null) {
            Toast.makeText(context, "WeChat is not available", Toast.LENGTH_SHORT).show();
        }
    }
}
