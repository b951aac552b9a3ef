/*
 * Shows the teacher-rating page in a WebView and turns its custom-scheme links into native
 * actions. initWebView enables JavaScript and DOM storage and installs a client that reports a
 * full load and intercepts three exact hqclasssdk links. Cancel closes, submit reports onSubmit,
 * and success closes, posts AddTeacherAppraiseEvent on the default EventBus and shows a toast. Any
 * other link goes to the base client.
 */
package com.zaltenex.edu.module.teacherappraise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.module.teacherappraise.event.AddTeacherAppraiseEvent;
import com.zaltenex.ghost.utils.ToastUtil;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;

import de.greenrobot.event.EventBus;

/**
 * 老师评价h5 webview
 */

public class AppraiseWebView extends WebViewExt {
    public static final String TAG = "AppraiseWebView";
    private Callback callback;

    public AppraiseWebView(Context context) {
        super(context);
        initWebView();
    }

    public AppraiseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public AppraiseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void initWebView() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持JavaScript
        webSettings.setDomStorageEnabled(true);// 设置html5缓存 重要!!!LocalStorage

        setTouchable(true);

        setWebViewClient(new WebViewClientExt() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only a finish at progress 100 is reported as loaded, so partial loads are
                // ignored.
                if (view.getProgress() >= 100) {
                    if (callback != null) {
                        callback.onPageLoaded();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching is exact, so a query or suffix on these links falls through to normal
                // loading.
                if (url.equals("hqclasssdk://evaluation_cancel")) {
                    CLog.info(TAG, "evaluation_cancel");
                    if (callback != null) {
                        callback.onClose();
                    }
                    return true;
                } else if (url.equals("hqclasssdk://evaluation_success")) {
                    CLog.info(TAG, "evaluation_success");
                    if (callback != null) {
                        // Close is requested before the event and toast, and the event and toast
                        // happen even when no callback is set.
                        callback.onClose();
                    }
                    EventBus.getDefault().post(new AddTeacherAppraiseEvent());
                    String message = "评价成功";
                    ToastUtil.showToast(view.getContext(), message,android.widget.Toast.LENGTH_SHORT);
                    return true;
                } else if (url.equals("hqclasssdk://evaluation_submit")) {
                    if (callback != null) {
                        callback.onSubmit();
                    }
                    // Returning true keeps the WebView from navigating to the custom scheme.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    public interface Callback {
        void onPageLoaded();
        void onClose();
        void onSubmit();
    }

}
