/*
 * Router completion listener that writes a failure message to the debug log and does nothing on
 * success. onError first reads the message the router stored on the request. When that is empty,
 * it picks a fixed text by result code, then appends the code and, in router debug mode, the
 * request URI.
 */
package com.lorlanex.android.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.components.DefaultOnCompleteListener;
import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;
import com.yy.android.educommon.log.YLog;

public class CustomOnCompleteListener extends DefaultOnCompleteListener {

    /**
     * Shared instance, so callers can pass one listener instead of creating new ones.
     */
    public static final CustomOnCompleteListener INSTANCE = new CustomOnCompleteListener();

    @Override
    public void onError(@NonNull UriRequest request, int resultCode) {
        String msg = request.getStringField("com.sankuai.waimai.router.core.error.msg", null);
        // A null or empty stored message falls back to the switch. A message already on the
        // request is kept as it is.
        if (TextUtils.isEmpty(msg)) {
            switch (resultCode) {
                case UriResult.CODE_NOT_FOUND:
                    msg = "不支持的跳转链接";
                    break;
                case UriResult.CODE_FORBIDDEN:
                    msg = "没有权限";
                    break;
                default:
                    msg = "跳转失败";
                    break;
            }
        }

        // The code is always appended. For example, a result code of 500 that matches neither case
        // with no stored message becomes the default text followed by "(500)".
        msg += "(" + resultCode + ")";
        if (Debugger.isEnableDebug()) {
            msg += "\n" + request.getUri().toString();
        }
        YLog.debug(this, "CustomOnCompleteListener onError " + msg);
    }

    /**
     * Overridden with an empty body, so nothing runs when navigation succeeds.
     */
    @Override
    public void onSuccess(@NonNull UriRequest request) {
    }
}
