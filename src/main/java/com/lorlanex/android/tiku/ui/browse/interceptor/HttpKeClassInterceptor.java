/*
 * Redirects course-mall pages from the browser to native screens. A "ke/class" URL whose last path
 * segment is "detail" opens goods detail from gid, one ending in "channel" opens the exam channel
 * from examId, and a "ke/detail" URL opens goods detail from group_id. Only positive ids are acted
 * on; otherwise it returns false so the WebView keeps the page.
 */
package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.zaltenex.newclass.mall.examchannel.ExamChannelActivity;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.lorlanex.android.tiku.utils.URLUtils;

public class HttpKeClassInterceptor implements WebInterceptor {

    @Override
    public boolean shouldOverride(Context context, WebView view, String url) {
        if (url.contains("m.eduapp.example/ke/class")) {
            Uri uri = Uri.parse(url);
            String path = uri.getLastPathSegment();
            if ("detail".equals(path)) {
                int goodsID = URLUtils.getIntQueryParameter(uri, "gid");
                if (goodsID > 0) {
                    GoodsDetailActivity.start(context, goodsID, "浏览器页", view.getTitle());
                    return true;
                }
            } else if ("channel".equals(path)) {
                int channelID = URLUtils.getIntQueryParameter(uri, "examId");
                if (channelID > 0) {
                    ExamChannelActivity.start(context, channelID, "浏览器页", view.getTitle(), null, null);
                    return true;
                }
            }
        }

        else if(url.contains("m.eduapp.example/ke/detail")) {
            // Checked only when the URL does not contain "ke/class", so a class URL with a missing
            // or zero id never reaches this branch.
            Uri uri = Uri.parse(url);
            int goodsID = URLUtils.getIntQueryParameter(uri, "group_id");
            if (goodsID > 0) {
                GoodsDetailActivity.start(context, goodsID,"浏览器页", view.getTitle());
                return true;
            }
        }
        return false;
    }
}
