/*
 * Base activity for module screens. It creates a CompositeSubscription in onCreate and
 * unsubscribes it in onDestroy, can lay the window out behind a transparent status bar, and adds
 * helpers for the soft keyboard, analytics properties and Glide memory trimming. Subclasses
 * override isUIFullScreen and shouldApplyStatusBar to choose the status bar setup, pass a
 * StatusBarParamGetter to drive the immersion bar, and override onHandleMessage to receive
 * messages sent through a UIHandler.
 */
package com.lorlanex.android.base.module;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.Glide;
import com.lorlanex.android.base.module.utils.ImmersionBarUtil;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.statusbar.StatusBarUtils;
import com.lorlanex.android.service.ServiceFactory;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

/**
 * Base activity
 */
public abstract class ModuleBaseActivity extends BaseActivity {
    /**
     * Null until onCreate. Subclasses add subscriptions here so they end in onDestroy.
     */
    protected CompositeSubscription subscriptions;
    protected StatusBarParamGetter statusBarParamGetter;
    protected com.lorlanex.android.platform.widgets.LoadingDataStatusView mLoadingDataStatusView;

    /**
     * An inner class, so each instance refers to its activity. It enables the status bar without
     * supplying a view.
     */
    public class DefaultStatusBarParamGetter implements StatusBarParamGetter {

        @Override
        public View getStatusBarView() {
            return null;
        }

        @Override
        public boolean isStatusBarEnabled() {
            return true;
        }
    }

    public interface StatusBarParamGetter {
        View getStatusBarView();
        boolean isStatusBarEnabled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new CompositeSubscription();
        if (isUIFullScreen()) {
            View decorView = getWindow().getDecorView();
            // OR-ing keeps the existing flags. LAYOUT_STABLE and LAYOUT_FULLSCREEN let content
            // draw under the status bar, which is then made transparent.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            if (shouldApplyStatusBar()) {
                StatusBarUtils.applyStatusBarStyle(this, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The composite stays unsubscribed after this, and RxJava unsubscribes anything added to
        // it later straight away.
        subscriptions.unsubscribe();
    }

    protected String getExaminationId() {
        if (ServiceFactory.getExamService() != null) {
            return ServiceFactory.getExamService().getExaminationId(this);
        }

        // An empty string when no exam service is registered, so the tracking property is never
        // null.
        return "";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("examinationID", getExaminationId());
        return properties;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public void setStatusBarParamGetter(StatusBarParamGetter statusBarParamGetter) {
        this.statusBarParamGetter = statusBarParamGetter;
        // Takes effect immediately, so calling this again replaces the status bar setup with the
        // new getter.
        applyImmersionBar();
    }

    /**
     * 是否为全屏判断
     * @return
     */
    protected boolean isUIFullScreen() {
        return false;
    }

    protected boolean shouldApplyStatusBar() {
        return true;
    }

    /**
     * 沉浸栏操作
     */
    protected void applyImmersionBar() {
        ImmersionBarUtil.setImmersionBar(this, statusBarParamGetter);
    }

    /**
     * 收起键盘
     */
    protected void hideInputMethod() {
        View focusedView = this.getCurrentFocus();
        // Runs only when some view has focus, because the window token comes from that view.
        if (null != focusedView) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示软件盘
     */
    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput hides the keyboard if it is already showing, so this does not always
        // show it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

	
	/**
     * 显示软件盘
     *
     * @param v
     */
    public void showSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    public boolean isInputMethodActive() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    /**
     * Get unsubscription
     * @return CompositeSubscription
     */
    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the same trim level to Glide so its caches shrink with the activity's memory
        // pressure.
        Glide.get(getApplicationContext()).trimMemory(level);
    }

    /**
     * override this to handle message.
     *
     * @param activity
     * @param msg
     */
    protected void onHandleMessage(Activity activity, Message msg) {
    }

    public static class UIHandler extends Handler {
        private WeakReference<ModuleBaseActivity> activityRef;

        public UIHandler(ModuleBaseActivity activity) {
            // The no-argument Handler constructor binds to the Looper of the creating thread, so
            // create this on the main thread for UI work.
            super();
            // A weak reference keeps queued messages from holding a finished activity. Once the
            // activity is collected, messages are dropped.
            activityRef = new WeakReference<ModuleBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ModuleBaseActivity baseActivity = activityRef.get();
            if (null != baseActivity) {
                baseActivity.onHandleMessage(baseActivity, msg);
            }
        }
    }
}
