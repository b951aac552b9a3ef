/*
 * Shows a guide video page in a VideoEnabledWebView. The page is either the URL passed to start
 * or, when none is given, the use_guide_video_url string resource. The anonymous chrome client
 * copies each page title into the TitleBar. Its fullscreen callback changes orientation, title bar
 * visibility and window flags when video enters or leaves fullscreen. A back press goes first to
 * the chrome client, then to the page history, and only then closes the activity. Links stay
 * inside the WebView through InsideWebViewClient, and onDestroy detaches and destroys the WebView.
 */
package com.lorlanex.android.tiku.ui.help;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.webview.VideoEnabledWebChromeClient;
import com.lorlanex.android.platform.widgets.webview.VideoEnabledWebView;
import com.lorlanex.android.tiku.R;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@RouterUri(path = "/UseGuideVideoActivity")
public class UseGuideVideoActivity extends AppCompatActivity {
   private  TitleBar titleBar;
   private VideoEnabledWebView webView;
   private VideoEnabledWebChromeClient chromeClient;
    /**
     * Opens the page with no url extra, so onCreate falls back to the default guide URL.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, UseGuideVideoActivity.class));
    }

    /**
     * The URL travels under the "url" extra; a null or empty value also falls back to the default
     * in onCreate.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, UseGuideVideoActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // Set before super.finish so that every way of closing, the back key included, reports
        // RESULT_OK to a caller that started this activity for a result.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The chrome client handles back first to leave fullscreen video
        if (!chromeClient.onBackPressed()) {
            // Reached only when the chrome client returned false; the page history is unwound one
            // step at a time before the activity itself is closed.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_guide_video);
        titleBar =findViewById(R.id.title_bar);
        webView = findViewById(R.id.web_view);

        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        chromeClient = new VideoEnabledWebChromeClient(getApplicationContext(), nonVideoLayout, videoLayout, null, webView)
        {
           // Overridden without calling super, so the base client's progress handling does not
           // run.
           @Override
            public void onProgressChanged(WebView view, int progress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Keeps the title bar in step with each page's document title, including pages
                // reached by following links.
                titleBar.setTitle(title);
            }
        };
        chromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    // Entering fullscreen forces landscape and hides the title bar so the video
                    // gets the whole screen.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    titleBar.setVisibility(View.GONE);

                    //设置全屏
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    // FLAG_FULLSCREEN hides the status bar and FLAG_KEEP_SCREEN_ON stops the
                    // display sleeping during playback; the changed attributes only apply once
                    // written back with setAttributes.
                    params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(params);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    // Leaving fullscreen always returns to portrait, whatever the orientation was
                    // before. Each flag added on entry is then cleared on its own by ANDing with
                    // its complement.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    titleBar.setVisibility(View.VISIBLE);

                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    attrs.flags &= (~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    getWindow().setAttributes(attrs);

                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }

            }
        });
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new InsideWebViewClient());

        // TextUtils.isEmpty treats both a missing extra (null) and an empty string as no URL.
        String url  = getIntent().getStringExtra("url");
      webView.loadUrl(TextUtils.isEmpty(url) ? getString(R.string.use_guide_video_url) :url);
       SensorsDataAutoTrackHelper.loadUrl2(webView, TextUtils.isEmpty(url) ? getString(R.string.use_guide_video_url) :url);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets a repeated call do nothing once webView has been cleared below.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
    }



    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The URL is loaded in the same view and true is returned, so every link opens inside
            // this activity instead of being handed to another app.
            view.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(view, url);
            return true;
        }
    }
}
