/*
 * Opens the native live-course detail screen for live section pages, taking the goods id from the
 * last path segment, so ".../zhibo/section/123" opens goods 123. Every other URL returns false and
 * the WebView loads it.
 */
package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.zaltenex.newclass.mall.liveinfo.GoodsLiveDetailActivity;
import com.yy.android.educommon.log.YLog;

public class LiveClassInterceptor implements WebInterceptor {

    @Override
    public boolean shouldOverride(Context context, WebView view, String url) {
        if (url.contains("m.eduapp.example/zhibo/mobile/section") || url.contains("www.eduapp.example/zhibo/section")) {
            String path = Uri.parse(url).getLastPathSegment();
            if (path == null) {
                return false;
            }
            try {
                // A non-numeric segment throws NumberFormatException, which is logged and treated
                // as not handled; zero or negative ids also fall through to false.
                int goodsId = Integer.parseInt(path);
                if (goodsId > 0) {
                    GoodsLiveDetailActivity.Companion.start(context, goodsId);
                    return true;
                }
            } catch (Exception e) {
                YLog.error(this, "LiveClassInterceptor: ", e);
                return false;
            }
        }
        return false;
    }

}
