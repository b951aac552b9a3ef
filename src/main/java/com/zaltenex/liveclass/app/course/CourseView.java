/*
 * Hosts a web course page inside an app panel. init inflates the layout and sets up a WebViewExt.
 * showCourse loads a given URL and marks the panel as showing, and hideCourse loads a blank page
 * and marks it hidden. The presenter given to setPresenter drives these calls and is detached in
 * destroy. Each load is also reported to VdsAgent at most once.
 */
package com.zaltenex.liveclass.app.course;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.app.AppView;
import com.growingio.android.sdk.agent.VdsAgent;

public class CourseView extends AppView implements CourseContract.View {
    private CourseContract.Presenter presenter;

    private View displayView;
    private WebViewExt webView;

    public CourseView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        setAppType(AppType.Course);

        CLog.log("LC:CourseView", "onCreateView");
        // Inflating with attachToRoot true returns this panel itself, so the layout's children
        // become children of this view and root lookups search them.
        View root = LayoutInflater.from(context).inflate(R.layout.lc_app_course, this, true);

        displayView = root.findViewById(R.id.lc_app_course_display);
        // Unlike the desk share panel, this display area takes no clicks.
        displayView.setClickable(false);

        // The cast relies on the layout declaring this id as a WebViewExt; any other widget type
        // throws ClassCastException here.
        webView = (WebViewExt) root.findViewById(R.id.lc_app_course_web);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // LOAD_DEFAULT lets the WebView reuse cached resources as their HTTP cache headers allow.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An HTTPS course page may not load HTTP resources, so those parts are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setBackgroundColor(Color.WHITE);
        webView.setWebViewClient(new WebViewClientExt() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling tells the WebView to abandon any load whose certificate check fails,
                // so such a page is never shown.
                handler.cancel();
            }
        });

        webView.setBackgroundColor(Color.BLACK);
        webView.setTouchable(false);
    }

    @Override
    public void setPresenter(CourseContract.Presenter presenter) {
        // The presenter is stored before attachView so it can call back into this view at once.
        // destroy needs this to have run first, or it throws NullPointerException.
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        presenter.detachView();
    }

    @Override
    public void showCourse(String url) {
        showDisplay();
        // All three panel buttons stay hidden while a course is displayed.
        setButtonsVisible(false, false, false);
        webView.loadUrl(url);
        // The flag makes the second check run only when the first fails, so the agent sees one
        // report per load even if both checks would match.
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/edu24ol/ghost/widget/webview/WebViewExt", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) webView, url);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/edu24ol/ghost/widget/webview/WebViewExt", "loadUrl",
                "(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
            VdsAgent.loadUrl((View) webView, url);
        }
        setShowing(true);
    }

    @Override
    public void hideCourse() {
        hideDisplay();
        setButtonsVisible(false, false, false);
        // Loading about:blank replaces the course document, so the old page does not keep running
        // while the panel is hidden.
        webView.loadUrl("about:blank");
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/edu24ol/ghost/widget/webview/WebViewExt", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) webView, "about:blank");
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/edu24ol/ghost/widget/webview/WebViewExt", "loadUrl",
                "(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
            VdsAgent.loadUrl((View) webView, "about:blank");
        }
        setShowing(false);
    }

    private void showDisplay() {
        displayView.setVisibility(VISIBLE);
    }

    private void hideDisplay() {
        displayView.setVisibility(GONE);
    }
}
