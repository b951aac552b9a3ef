/*
 * Shows a web page opened from a push notification. Creation reports a push-awaken event to three
 * analytics channels. Each new intent carries a "url" extra. With a network, that URL is loaded
 * once it passes checkUrl; without one, the web view is hidden and a no-network error page is
 * shown.
 */
package com.android.tiku.architect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.android.tiku.architect.common.base.BaseWebViewActivity;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.android.tiku.chrp.R;
import com.umeng.analytics.MobclickAgent;

public class PushH5Activity extends BaseWebViewActivity {

    /**
     * Delegates unchanged to the base class.
     */
    @Override
    protected boolean loadUrlInView(WebView view, String url) {
        return super.loadUrlInView(view, url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = intent.getStringExtra("url");
        if (NetUtils.isNetConnected(this)) {
            // On failure checkUrl has already shown a toast and finished the activity, so nothing
            // is loaded.
            if (checkUrl(url)) {
                mWebView.loadUrl(url);
            }
        } else {
            mWebView.setVisibility(View.GONE);
            // The no-network error page is only set and shown when it is not already visible.
            if (!mErrorPage.isShown()) {
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
            }
        }
    }

    private boolean checkUrl(String url) {
        boolean result = !StringUtils.isEmpty(url) && url.startsWith("http");
        if (!result) {
            ToastUtils.showLong(getApplicationContext(), "无法打开该页面");
            finish();
        }
        return result;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same push event is sent to a global proxy, to Umeng and to HiidoUtil.
        GlobalUtils.onEventProxy(this, "Push");
        MobclickAgent.onEvent(getApplicationContext(), "Push_awaken");
        HiidoUtil.onEvent(getApplicationContext(), "Push_awaken");

    }


}
