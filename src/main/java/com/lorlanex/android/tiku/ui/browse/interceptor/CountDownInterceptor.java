package com.lorlanex.android.tiku.ui.browse.interceptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.lorlanex.android.tiku.common.message.BaseMessage;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.utils.URLUtils;

import de.greenrobot.event.EventBus;

/**
 * 倒计时
 */
public class CountDownInterceptor implements WebInterceptor {
    @Override
    public boolean intercept(Context context, WebView webView, String url) {
        // Returning true tells the caller the URL was consumed. A missing "day" parameter falls
        // back to whatever URLUtils returns for absent values.
        if (url.startsWith("app://countdown")) {
            Uri uri = Uri.parse(url);
            int day = URLUtils.getIntQueryParameter(uri, "day");
            EventBus bus = EventBus.getDefault();
            // The day count goes out twice, once on the in-process event bus and once as the
            // "exam_count_down_action" broadcast, so listeners of either kind are updated.
            BaseMessage message = new CommonMessage(CommonMessage.Type.ON_UPDATE_COUNT_DOWN);
            message.put("day", day);
            bus.post(message);
            Intent intent = new Intent("exam_count_down_action");
            intent.putExtra("day", day);
            context.sendBroadcast(intent);
            return true;
        }
        return false;
    }
}
