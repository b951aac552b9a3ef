/*
 * A WebView whose destroy calls the real WebView destroy only after the system zoom controls
 * timeout plus one second.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.webkit.WebView;

public class FixedWebView extends WebView {

    private static final long ZOOM_CONTROLS_TIMEOUT = ViewConfiguration.getZoomControlsTimeout();

    public FixedWebView(Context context) {
        super(context);
    }

    public FixedWebView(Context context, AttributeSet attibutes) {
        super(context, attibutes);
    }

    public FixedWebView(Context context, AttributeSet attributes, int def) {
        super(context, attributes, def);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void destroy() {
        // 延迟到缩放控件超时之后再销毁
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FixedWebView.super.destroy();
            }
        }, ZOOM_CONTROLS_TIMEOUT + 1000);
    }
}
