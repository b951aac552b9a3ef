/*
 * Forwards WeChat sharing and mini-program launches to WxShareUtilV2, adding a stored default app
 * id and a thumbnail shrinker. setWxAppId must run before openMiniProgram is called with an empty
 * appId, because the static wxAppId fills it in. compressBitmap measures the PNG size and halves
 * the image until it fits.
 */
package com.lorlanex.android.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;

/**
 * WeChat sharing as the older screens call it; the work is WxShareUtilV2's.
 */
public class WxShareUtil {
    /** WeChat refuses a share whose thumbnail is larger than this. */
    private static final int MAX_THUMB_BYTES = 128 * 1024;

    /**
     * Shared by every caller; null until setWxAppId runs.
     */
    private static String wxAppId;

    public static void setWxAppId(String appId) {
        wxAppId = appId;
    }

    /**
     * The bitmap halved until its PNG form fits WeChat's thumbnail limit. With needRecycle the
     * source is recycled once a smaller copy replaces it.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap;
        // Stops once either side is 1 pixel, even if the image is still too large, so a halved
        // side is never 0. For example, an 800×600 image at 300 KB tries 400×300, then 200×150 if
        // still too big.
        while (pngSize(result) > MAX_THUMB_BYTES && result.getWidth() > 1 && result.getHeight() > 1) {
            Bitmap smaller = Bitmap.createScaledBitmap(result, result.getWidth() / 2, result.getHeight() / 2, true);
            // Intermediate copies are always recycled; the caller's bitmap is recycled only with
            // needRecycle.
            if (result != bitmap || needRecycle) {
                result.recycle();
            }
            result = smaller;
        }
        return result;
    }

    private static int pngSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so the size falls only as the pixel count
        // does.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.size();
    }

    /** Opens a mini program in WeChat; an empty appId means the one set by setWxAppId. */
    public static void openMiniProgram(Context context, String appId, String miniProgramId, String path) {
        WxShareUtilV2.launchMiniProgram(context, TextUtils.isEmpty(appId) ? wxAppId : appId, miniProgramId, path);
    }

    public static void shareMiniProgram(Activity activity, String webUrl, String title, String path,
                                        String miniProgramId, Bitmap thumb, boolean needRecycle) {
        WxShareUtilV2.shareMiniProgram(activity, webUrl, title, path, miniProgramId, thumb, needRecycle);
    }

    public static void share(Activity activity, SHARE_MEDIA media, String title, String description,
                             String url, int thumbResId) {
        // Takes description before url but hands url first to shareWebLink.
        WxShareUtilV2.shareWebLink(activity, media, title, url, description, thumbResId);
    }
}
