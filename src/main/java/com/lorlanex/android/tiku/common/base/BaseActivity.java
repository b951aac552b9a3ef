/*
 * Ties a screen's Rx subscriptions and tagged HTTP requests to onDestroy, and lays the content
 * under a transparent status bar when the screen asks for it. It also gives subclasses two loading
 * helpers: a dialog through ProgressDialogUtil and an in-layout LoadingDataStatusView. Theme
 * repainting goes through tryToApplyTheme, which calls the applyTheme hook only when isThemeEnable
 * allows it. UIHandler hands main-thread messages to onHandleMessage until the screen is
 * finishing.
 */
package com.lorlanex.android.tiku.common.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.tiku.theme.ThemePlugin;

import java.lang.ref.WeakReference;

import rx.subscriptions.CompositeSubscription;

/**
 * Parent of the app's screens: holds the screen's subscriptions, which end with the screen, and
 * draws the content under a transparent status bar when the screen asks for it.
 */
public abstract class BaseActivity extends AppCompatActivity implements IEnvironment, MvpView {

    protected CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * A second name for the same composite, so subscriptions added through either one end together
     * in onDestroy.
     */
    protected CompositeSubscription mCompositeSubscription = compositeSubscription;
    /** The screen's loading/empty/error view, when its layout has one. */
    protected com.lorlanex.android.platform.widgets.LoadingDataStatusView mLoadingDataStatusView;

    /** Screens that draw under the status bar return true. */
    protected boolean isImmersiveEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersiveEnabled()) {
            // LAYOUT_FULLSCREEN lets the content lay out under the status bar, and LAYOUT_STABLE
            // keeps the insets it receives steady as the system bars show or hide.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /** Main-thread handler that passes its messages to the screen while the screen is alive. */
    public static class UIHandler extends Handler {
        private final WeakReference<BaseActivity> activity;

        public UIHandler(BaseActivity activity) {
            super(Looper.getMainLooper());
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity a = activity.get();
            // Messages that arrive after the screen is collected or finishing are dropped.
            if (a != null && !a.isFinishing()) {
                a.onHandleMessage(a, msg);
            }
        }
    }

    public void onHandleMessage(Activity activity, Message msg) {
    }

    @Override
    protected void onDestroy() {
        // unsubscribe() leaves the composite closed, so anything added to it afterwards is
        // unsubscribed at once.
        compositeSubscription.unsubscribe();
        // Requests still running under this screen's tag are cancelled before the screen goes
        // away.
        HttpUtils.cancelByTag(HttpUtils.getInstance(), getEnvironmentTag());
        super.onDestroy();
    }

    /** The tag of the screen's requests, which end with the screen. */
    @Override
    public String getEnvironmentTag() {
        // The tag is the class name alone, so every live instance of the same screen class shares
        // one tag.
        return getClass().getSimpleName();
    }

    /** Shows the shared loading dialog over the screen. */
    public void showLoading() {
        com.lorlanex.android.platform.utils.ProgressDialogUtil.show(this);
    }

    /** Repaints the screen after a display setting changed. */
    public void tryToApplyTheme(boolean applySystemBar) {
        // A screen that returns false from isThemeEnable keeps its look when the setting changes.
        if (isThemeEnable()) applyTheme();
    }

    /** Whether the screen follows the day/night theme. */
    public boolean isThemeEnable() {
        return true;
    }

    public void showLoadingView() {
        if (mLoadingDataStatusView != null) {
            mLoadingDataStatusView.showLoadingProgress();
        }
    }

    public void hideLoadingView() {
        if (mLoadingDataStatusView != null) {
            mLoadingDataStatusView.hide();
        }
    }

    public void dismissLoading() {
        // Closes the dialog that showLoading opened.
        com.lorlanex.android.platform.utils.ProgressDialogUtil.dismiss();
    }

    /** The root of the screen's content. */
    public View getRootView() {
        // android.R.id.content is the frame that holds the layout given to setContentView.
        return findViewById(android.R.id.content);
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /** Repaints the screen in the current day/night theme; screens apply it to their own views. */
    public void applyTheme() {
    }

    /** Whether the screen can still show what a presenter hands it. */
    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }
}
