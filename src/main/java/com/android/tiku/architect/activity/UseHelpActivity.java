/*
 * Shows the user agreement page in a WebView under a title bar whose arrow closes the screen.
 * onCreate binds the views, sets the title, and installs web and chrome clients whose callbacks
 * also report to VdsAgent hooks. It then loads the page, or, with no network, hides the WebView
 * and shows the error page instead. The Back key steps through the WebView's history before it
 * leaves the activity.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UseHelpActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mine_use_helper)
    WebView mineUseHelper;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_use_help);
        ButterKnife.bind(this);
        initTitleBar();
        mineUseHelper.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                view.loadUrl(url);
                // Each loadUrl in this class is paired with a VdsAgent.loadUrl call for the same
                // URL, guarded by isRightClass.
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) view, url);
                }
                // Returning true tells the WebView the app has handled this URL itself, so the
                // loadUrl above is the only navigation.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The VdsAgent start and end calls bracket the default progress handling, in that
                // order.
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
        mineUseHelper.setWebChromeClient(chromeClient);
        if (VdsAgent.isRightClass("android/webkit/WebView", "setWebChromeClient", "(Landroid/webkit/WebChromeClient;)V",
                "android/webkit/WebView")) {
            VdsAgent.setWebChromeClient(mineUseHelper, chromeClient);
        }
        // Connectivity is checked only once, here; when it is offline, nothing in this class
        // retries the load.
        if (NetUtils.isNetConnected(this)) {
            mineUseHelper.loadUrl("http://www.study.example/aboutus/useragreement.html");
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) mineUseHelper, "http://www.study.example/aboutus/useragreement.html");
            }
        } else {
            mineUseHelper.setVisibility(View.GONE);
            mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
        }
        mineUseHelper.getSettings().setDefaultTextEncodingName("utf-8");
        mineUseHelper.getSettings().setJavaScriptEnabled(true);
        mineUseHelper.getSettings().setBuiltInZoomControls(true);
        mineUseHelper.getSettings().setSupportZoom(true);
    }

    private void initTitleBar() {
        mTvMiddleTitle.setText("用户协议");
        mTvArrowTitle.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the arrow title registers this listener, so any other id falls through to the empty
        // default.
        switch (view.getId()) {
            case R.id.tv_arrow_title:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first consumes the WebView's own history; once canGoBack is false, the key reaches
        // the activity and closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && mineUseHelper.canGoBack()) {
            mineUseHelper.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
