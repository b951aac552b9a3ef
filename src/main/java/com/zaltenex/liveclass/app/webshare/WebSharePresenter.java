/*
 * Keeps the web-share panel in step with the session. Suite callbacks for an app switch, a URL
 * change or a status change, and bus events for any app in use, each re-read the current app id
 * and share URL from SuiteService. The presenter then shows or hides the attached view. The last
 * applied state is cached in webAppActive and shareUrl, so the view is only touched when one of
 * them differs. Nothing reaches the view before attachView, and destroy unregisters the suite
 * listener.
 */
package com.zaltenex.liveclass.app.webshare;

import android.text.TextUtils;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.app.common.message.OnAppUsingEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class WebSharePresenter extends RxPresenter implements WebShareContract.Presenter {

    private WebShareContract.View view;

    private SuiteService suiteService;
    private SuiteListener suiteListener;
    /**
     * Starts false with an empty URL, so a first update that finds another app and an empty URL
     * leaves the view as it is.
     */
    private boolean webAppActive; // 是否属于web分享的app
    private String shareUrl;

    public WebSharePresenter(SuiteService suiteService) {
        webAppActive = false;
        shareUrl = "";

        this.suiteService = suiteService;
        suiteListener = new SuiteListenerImpl() {

            @Override
            public void onAppSwitchResult(int code) {
                // Only a zero result code triggers a refresh; other codes leave the cached state
                // untouched.
                if (code == 0) {
                    updateShareState();
                }
            }

            @Override
            public void onShareWebUrlChanged(String url) {
                updateShareState();
            }

            @Override
            public void onStatusChanged() {
                updateShareState();
            }

            @Override
            public void onAppChanged(int newAppId) {
                // Hides on any app change without touching the cached state, so a later update
                // that finds the same app state and URL as the cache does not show the view again.
                if (view != null) {
                    view.hide();
                }
            }
        };
        this.suiteService.addListener(suiteListener);

        // Any bus event whose app is not AppId.NONE triggers a refresh on the main thread; the
        // subscription ends when getLifecycle() emits.
        RxBus.getDefault().toObservable(OnAppUsingEvent.class)
                .takeUntil(getLifecycle())
                .filter(new Func1<OnAppUsingEvent, Boolean>() {
                    @Override
                    public Boolean call(OnAppUsingEvent event) {
                        return event.getAppId() != AppId.NONE;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnAppUsingEvent>() {
                    @Override
                    public void call(OnAppUsingEvent event) {
                        updateShareState();
                    }
                });
    }

    @Override
    public void attachView(WebShareContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();

        suiteService.removeListener(suiteListener);
        suiteListener = null;
    }

    private void updateShareState() {
        if (view == null) {
            return;
        }

        boolean active = false;
        if (suiteService.getAppId() == AppId.WEB_SHARE) {
            active = true;
        }

        final String url = suiteService.getShareWebUrl();
        if (webAppActive != active || !shareUrl.equalsIgnoreCase(url)) {
            webAppActive = active;
            shareUrl = url;

            if (webAppActive) {
                view.show();
                view.showUrl(withHttpPrefix(shareUrl));
            } else {
                view.hide();
            }
        }
    }

    private String withHttpPrefix(String url) {
        if (TextUtils.isEmpty(url)) { // url为空
            return url;
        } else if (url.startsWith("http://")) { // http前缀
            return url;
        } else if (url.startsWith("https://")) { // https前缀
            return url;
        } else { // 无前缀
            return "http://" + url;
        }
    }
}
