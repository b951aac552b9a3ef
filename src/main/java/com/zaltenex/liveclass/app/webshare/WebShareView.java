/*
 * Android panel that shows the shared web page. It inflates its layout and sets up a WebView with
 * JavaScript, UTF-8 text and no mixed content, then loads or blanks the page when the presenter
 * calls showUrl. The presenter drives visibility through show and hide. AppView callbacks for
 * showing, orientation and slot changes recompute the header buttons through updateLayout. Tapping
 * the display area posts a ChangeMainDisplayEvent. showUrl and the layout callbacks use views
 * looked up in init, so they depend on init having run; setPresenter registers the view with its
 * presenter.
 */
package com.zaltenex.liveclass.app.webshare;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.webview.WebViewClientExt;
import com.zaltenex.ghost.widget.webview.WebViewExt;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.AppHolder;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.app.AppView;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;

public class WebShareView extends AppView implements WebShareContract.View {

    private WebShareContract.Presenter presenter;

    private WebViewExt webView;

    private AppHolder holder;
    private View displayView;

    /**
     * Sets type, color, icon and left button, then starts hidden until the presenter decides to
     * show it.
     */
    public WebShareView(Context context) {
        super(context);
        setAppType(AppType.Other);
        setColor(getResources().getColor(R.color.lc_color_teacher));
        setIcon(R.drawable.lc_btn_content_web);
        setLeftButton(R.drawable.lc_app_action_mini);

        hide();
    }

    @Override
    public void init(Context context) {
        CLog.info("LC:WebShareView", "onCreateView");

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates into this view with attachToRoot true, so the returned root is this view and
        // the lookups below search the inflated children.
        View rootView = inflater.inflate(R.layout.lc_app_webshare, this, true);

        this.displayView = rootView.findViewById(R.id.lc_app_webshare_display);
        // Outside the main slot, a tap on the display area asks through the bus for this app type
        // to become the main display; onAppSlotChanged turns clicks off in the main slot.
        this.displayView.setClickable(true);
        this.displayView.setOnClickListener(view -> RxBus.getDefault().post(new ChangeMainDisplayEvent(getAppType())));

        this.holder = (AppHolder) rootView.findViewById(R.id.lc_app_webshare_holder);
        holder.showIcon(R.drawable.lc_content_type_share_web);

        this.webView = (WebViewExt) rootView.findViewById(R.id.lc_app_webshare_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // setMixedContentMode exists only from API 21, hence the version check; it blocks HTTP
        // resources inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setBackgroundColor(Color.WHITE);
        webView.setWebViewClient(new WebViewClientExt() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel(); // Reject pages with invalid SSL certificates
            }
        });

        webView.setBackgroundColor(Color.WHITE);
        webView.setTouchable(true);
        // The WebView stays hidden until showUrl receives a non-empty URL.
        webView.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(WebShareContract.Presenter presenter) {
        this.presenter = presenter;
        // Attaching here lets the presenter drive show, hide and showUrl; destroy detaches it
        // again.
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        presenter.detachView();
    }

    @Override
    public void show() {
        showView();
        // Also makes the display area visible again, undoing an earlier close.
        showDisplay();
        setShowing(true);
    }

    @Override
    public void hide() {
        hideView();
        setShowing(false);
    }

    @Override
    public void showUrl(String url) {
        // An empty or null URL hides the WebView and loads about:blank, so the previous page does
        // not stay on screen.
        if (TextUtils.isEmpty(url)) {
            clearWebPage();
        } else {
            loadWebUrl(url);
        }
    }

    private void loadWebUrl(String url) {
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    private void clearWebPage() {
        webView.setVisibility(View.GONE);
        webView.loadUrl("about:blank");
    }

    @Override
    protected void onShowLeftClicked() {

    }

    @Override
    protected void onShowingChanged(boolean shown) {
        updateLayout();
    }

    @Override
    protected void onScreenOrientationChanged(ScreenOrientation screenOrientation) {
        // Rotation recomputes the buttons and then re-shows the display area, so a panel closed in
        // one orientation is open again after rotating.
        updateLayout();
        showDisplay();
    }

    @Override
    protected void onAppSlotChanged(AppSlot appSlot) {
        // In the main slot the page itself takes touches and the display area's click is disabled;
        // in other slots it is the reverse.
        displayView.setClickable(appSlot != AppSlot.Main);
        webView.setTouchable(appSlot == AppSlot.Main);
        updateLayout();
    }

    @Override
    protected void onCloseClicked() {
        // Uses the same button set that updateLayout picks for a hidden display, so a later layout
        // pass keeps it.
        setButtonsVisible(false, false, true);
        hideDisplay();
    }

    @Override
    protected void onShowRightClicked() {
        setButtonsVisible(true, false, false);
        showDisplay();
    }

    private void showDisplay() {
        displayView.setVisibility(VISIBLE);
    }

    private void hideDisplay() {
        displayView.setVisibility(GONE);
    }

    private boolean isDisplayVisible() {
        return displayView.getVisibility() == VISIBLE;
    }

    /**
     * Picks the button set from slot, orientation and display visibility. In the main slot or in
     * landscape all three flags are false. Only a non-main slot in another orientation gets (true,
     * false, false) while the display is shown and (false, false, true) once it is closed.
     */
    private void updateLayout() {
        if (getAppSlot() == AppSlot.Main) { // 主显示区域
            setButtonsVisible(false, false, false);
        } else {
            if (getScreenOrientation() == ScreenOrientation.Landscape) {
                setButtonsVisible(false, false, false);
            } else {
                if (isDisplayVisible()) {
                    setButtonsVisible(true, false, false);
                } else {
                    setButtonsVisible(false, false, true);
                }
            }
        }
    }
}
