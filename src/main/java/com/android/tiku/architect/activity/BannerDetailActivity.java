/*
 * Shows a web page whose address arrives as the "url" intent extra, under a title that closes the
 * screen when tapped. onCreate binds the views and sets up the header, then takes one of two
 * paths. With no network or no address, it hides the web view and shows the error page. Otherwise
 * it configures the web view, attaches a progress client and a navigation client, and loads the
 * address.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.lorlanex.android.tiku.utils.StringUtils;

public class BannerDetailActivity extends BaseActivity {
    @Bind(R.id.tv_arrow_title) TextView mTvArrowBack;
    @Bind(R.id.error_page) CryErrorPage mErrorPage;
    @Bind(R.id.mine_use_helper) WebView mineUseHelper;
    @Bind(R.id.progessbar) ProgressBar progressBar;

    /**
     * Address from the launching intent; it may be null, and a null address takes the error path.
     */
    private String mUrl;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_banner_detail);
        ButterKnife.bind(this);

        mUrl = getIntent().getStringExtra("url");
        initHeader();
        // A missing or empty address is handled like a lost connection, so the same no-network
        // message is shown in both cases.
        if (!NetUtils.isNetConnected(this) || StringUtils.isEmpty(mUrl)) {
            mineUseHelper.setVisibility(View.GONE);
            if (!mErrorPage.isShown()) {
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net))
                  .show(true);
            }
        } else {
            WebSettings settings = mineUseHelper.getSettings();
            settings.setDefaultTextEncodingName("UTF-8");
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(true);
            // Wide viewport plus overview mode lay the page out at full width and zoom it to fit
            // the screen. JavaScript is enabled for pages that need scripts.
            settings.setJavaScriptEnabled(true);
            new StringBuffer();
            mineUseHelper.setWebChromeClient(new WebChromeClient() {
                // Progress runs from 0 to 100. The bar is hidden only at exactly 100, and nothing
                // here shows it again for later navigations.
                @Override public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });

            mineUseHelper.setWebViewClient(new WebViewClient() {
                // Loading the link in this same view and returning true keeps all navigation
                // inside the activity instead of handing it to another app.
                @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            mineUseHelper.loadUrl(mUrl);
        }
    }

    /**
     * Sets the header text and makes tapping it finish the activity, so the title acts as the back
     * control.
     */
    private void initHeader() {
        mTvArrowBack.setText("详情");
        mTvArrowBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }
}
