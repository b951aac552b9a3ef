package com.android.tiku.architect.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.lorlanex.android.tiku.Constants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Shares a picture, given by its url, to a WeChat chat, the WeChat moments or (shareMore) any app
 * that takes an image; the picture is downloaded first, with the listener's loading shown.
 */
public class ShareHelper {

    public interface EventListener {
        void showLoading();

        void dismissLoading();
    }

    private Activity activity;
    private EventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void shareWechat(String imageUrl) {
        share(imageUrl, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareFriendCircle(String imageUrl) {
        share(imageUrl, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareMore(String imageUrl) {
        share(imageUrl, -1);
    }

    public void destroy() {
        activity = null;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void share(final String imageUrl, final int scene) {
        if (listener != null) {
            listener.showLoading();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(imageUrl).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // shared as nothing: the loading is dismissed below
                }
                final Bitmap image = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.dismissLoading();
                        }
                        if (activity != null && image != null) {
                            send(image, scene);
                        }
                    }
                });
            }
        }).start();
    }

    private void send(Bitmap image, int scene) {
        if (scene < 0) {
            String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), image, "share", null);
            if (path != null) {
                Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                activity.startActivity(Intent.createChooser(intent, null));
            }
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.wxAppId);
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(image));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "image" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
