/*
 * Base for the app's FragmentActivity screens, tying lifecycle callbacks to shared services.
 * onCreate builds the subscription holder, registers the kick-out receiver and can make the status
 * bar transparent. onResume reports to the analytics agents, applies a theme deferred while paused
 * and reloads share info. onDestroy cancels HTTP requests tagged with this instance's environment
 * tag, unsubscribes and unregisters the receiver. A kick-out broadcast shows a dialog whose
 * actions log the user out, and loading indicators use either a subclass view id or a tagged
 * dialog fragment.
 */
package com.android.tiku.architect.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.android.tiku.architect.data.DataApiFactory;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.kickuser.KickUserTimeTicker;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.service.YYPushService;
import com.lorlanex.android.tiku.theme.BaseThemeConfig;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.theme.ThemeUtils;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.android.tiku.architect.utils.LiveCommandShareHelper;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.bumptech.glide.Glide;
import com.duowan.mobile.utils.YLog;
import com.google.gson.Gson;
import com.lorlanex.android.sso.LoginActivity;
import com.sylera.user.entity.DialogWrapper;
import com.sylera.user.entity.MsgInfo;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import rx.subscriptions.CompositeSubscription;

@SuppressLint({"InflateParams", "ClickableViewAccessibility", "ShowToast"})
public abstract class BaseActivity extends FragmentActivity implements IEnvironment, IThemable {

    protected CompositeSubscription subscriptions;//放订阅
    protected boolean isLoading;
    private LiveCommandShareHelper shareHelper;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder exists before subclasses can add to it; onDestroy unsubscribes it, and
        // loadShareInfo hands it to each share helper.
        subscriptions = new CompositeSubscription();
        YLog.info("BaseActivity", "onCreate: " + getClass().getSimpleName());
        // init kick-out listener
        // 注册登录踢出广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("zaltenex.intent.action_KICK_OUT");
        // kickOutReceiver is set during field initialization, before onCreate, so it is non-null
        // unless a subclass replaces it. The same check guards unregisterReceiver in onDestroy.
        if (kickOutReceiver != null) {
            registerReceiver(kickOutReceiver, intentFilter);
        }

        // Subclasses opt in through isImmersiveStatusBar. The flags are OR-ed into the existing
        // visibility so earlier flags are kept, and the version check is needed because
        // setStatusBarColor exists only from Lollipop.
        if (isImmersiveStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏，内容布局延伸到状态栏下
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        applyPendingTheme();
        MobclickAgent.onResume(this);
        HiidoUtil.onResume(this);
        resumed = true;
        // Runs on every resume, each time replacing shareHelper with a new helper tied to the same
        // subscription holder.
        loadShareInfo();
    }


    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        MobclickAgent.onPause(this);
        HiidoUtil.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * 用处: 标记某个 {@link BaseActivity} 的实例. 一般用于在多个相同的 {@link BaseActivity} 间做区分.
     */
    public String getInstanceSuffix() {
        // createTime is fixed when the instance is built, so two instances of one class get
        // different suffixes, for example :12345 and :12399.
        return ":" + createTime;
    }

    /** @see IEnvironment#getEnvironmentTag() */
    @Override
    public String getEnvironmentTag() {
        // Gives, for example, PayWebActivity:12345. onDestroy passes this tag to
        // HttpUtils.cancelByTag, so only requests issued with the same tag are cancelled.
        return getClass().getSimpleName() + getInstanceSuffix();
    }

    private boolean paused = false;
    private boolean resumed = false;
    private final long createTime = System.currentTimeMillis();

    public boolean isPaused() {
        return paused;
    }

    @Override
    protected void onDestroy() {
        LogUtils.d(this, "onDestroy getEnvironmentTag=" + getEnvironmentTag());
        HttpUtils.cancelByTag(HttpUtils.getInstance(), getEnvironmentTag());
        super.onDestroy();
        subscriptions.unsubscribe();
        // destroy login out receiver
        if (kickOutReceiver != null) {
            unregisterReceiver(kickOutReceiver);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the same trim level to Glide so its caches shrink along with the system's
        // request.
        Glide.get(getApplicationContext()).trimMemory(level);
    }

    private boolean themePending = false;

    // Nothing happens when theming is off for this activity. While the activity is paused only a
    // flag is set, and onResume later applies the theme with false. A deferred request therefore
    // always re-themes the decor view, even if true was passed.
    protected void applyThemeOrDefer(boolean applySystemBar) {
        if (!isThemeEnable()) {
            return;
        }
        if (isPaused()) {
            themePending = true;
            return;
        }
        applyThemeToWindow(applySystemBar);
    }

    private void applyPendingTheme() {
        if (themePending) {
            applyThemeToWindow(false);
            themePending = false;
        }
    }

    public void applyThemeToWindow(boolean appSystemBar) {
        applyTheme();
        // true runs only the applyTheme hook and skips the ThemeUtils pass over the decor view.
        if (!appSystemBar) {
            ThemeUtils.applyTheme(this, getWindow().getDecorView());
        }
    }

    @Override
    public boolean isThemeEnable() {
        return !BaseThemeConfig.getInstance().matchesActivity(this);
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * 显示弹框
     *
     * @param fragmentClass 弹框class对象
     */
    public BaseDialogFragment showDialog(Class<? extends BaseDialogFragment> fragmentClass) {
        // The tag is the dialog class's simple name, so at most one dialog of each class is added
        // and a repeated call returns the one already present.
        BaseDialogFragment fragment = (BaseDialogFragment) getSupportFragmentManager().findFragmentByTag(fragmentClass.getSimpleName());
        if (fragment != null) {
            return fragment;
        }
        try {
            // newInstance needs an accessible no-argument constructor. If it fails, the stack
            // trace is printed and null is returned, and isLoading is left unchanged.
            BaseDialogFragment dialogFragment = fragmentClass.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialogFragment, fragmentClass.getSimpleName());
            ft.commitAllowingStateLoss();
            // Runs the commit at once so the fragment can be found by its tag before this returns,
            // which keeps a quick second call from adding a duplicate.
            getSupportFragmentManager().executePendingTransactions();
            isLoading = true;
            return dialogFragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 隐藏可取消的弹框
     *
     * @param fragmentClass 弹框class对象
     */
    public void dismissDialog(Class<? extends BaseDialogFragment> fragmentClass) {
        BaseDialogFragment fragment = (BaseDialogFragment) getSupportFragmentManager().findFragmentByTag(fragmentClass.getSimpleName());
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
            // The fragment is both dismissed and removed, and isLoading is cleared only when a
            // dialog with that tag was found.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            isLoading = false;
        }
    }

    protected Class<? extends BaseDialogFragment> getLoadingFragmentClass() {
        return BaseFullLoadingFragment.class;
    }

    public void showLoading2() {
        // Does nothing while there is no content view. A non-zero getLoadingViewId shows a view
        // from the layout; otherwise the loading dialog fragment from getLoadingFragmentClass is
        // shown.
        if (getContentView() != null) {
            isLoading = true;
            if (this.getLoadingViewId() != 0) {
                View loadingView = getContentView().findViewById(
                        this.getLoadingViewId());
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            } else {
                showDialog(getLoadingFragmentClass());
            }
        }
    }

    public void hideLoading() {
        if (getContentView() != null) {
            isLoading = false;
            // Makes the same choice as showLoading2, so the indicator that was shown is the one
            // hidden.
            if (getLoadingViewId() != 0) {
                View loadingView = getContentView().findViewById(
                        getLoadingViewId());
                loadingView.setVisibility(View.GONE);
            } else {
                dismissDialog(getLoadingFragmentClass());
            }
        }
    }


    /**
     * 登录踢出广播
     */
    protected BroadcastReceiver kickOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String activity = null;
            if (BaseApplication.getInstance().getTopActivity() != null) {
                activity = BaseApplication.getInstance().getTopActivity().getComponentName().getClassName();
            }

            // Every live BaseActivity registers this receiver, so the broadcast reaches all of
            // them. Only the one whose class name equals the top activity's reacts, so the dialog
            // appears once rather than once per screen.
            if ("zaltenex.intent.action_KICK_OUT".equals(action) && !TextUtils.isEmpty(activity) && activity.equals(BaseActivity.this.getClass().getName())) {
                String msgInfoJson = intent.getStringExtra("kick_out_msg");
                if (!TextUtils.isEmpty(msgInfoJson)) {
                    showKickOutDialog(msgInfoJson);
                }
                // The kick service is stopped even when the broadcast carried no message and no
                // dialog was shown.
                KickUserTimeTicker.getInstance().stopKickService();
            }
        }
    };

    private void showKickOutDialog(String msgInfoJson) {
        DialogWrapper dw = new DialogWrapper(this);
        // The extra is parsed as JSON into a MsgInfo, which DialogWrapper uses to fill the dialog.
        final MsgInfo msgInfo = new Gson().fromJson(msgInfoJson, MsgInfo.class);
        dw.analyzeMsgInfo(msgInfo);
        dw.setDialogWrapperClickListener(new DialogWrapper.DialogWrapperClickListener() {
            @Override
            public void onDialogClickWithUrl(String clickUrl) {
                // Logout runs first and finishes all activities. Then the given URL opens in a web
                // view, or, when there is no URL, a new task starts with home at the bottom and
                // login on top.
                logoutToLogin();
                if (!TextUtils.isEmpty(clickUrl)) {
                    Intent intent = new Intent(BaseActivity.this, BaseWebViewActivity.class);
                    intent.putExtra("url", clickUrl);
                    startActivity(intent);
                } else {
                    Intent[] intents = new Intent[2];
                    Intent intent = new Intent(BaseActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intents[0] = intent;
                    intents[1] = new Intent(BaseActivity.this, LoginActivity.class);
                    startActivities(intents);
                }
            }

            @Override
            public void onDefaultDialogHandler() {
                logoutToLogin();
                Intent[] intents = new Intent[2];
                Intent i = new Intent(BaseActivity.this, HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intents[0] = i;
                intents[1] = new Intent(BaseActivity.this, LoginActivity.class);
                startActivities(intents);
            }
        });
    }


    // Order: clear the user's session, close every activity, open the login screen, then stop the
    // push service.
    private void logoutToLogin() {
        UserHelper.logout(this);
        BaseApplication.getInstance().finishAllActivities();
        ActUtils.toLoginAct(this, true);
        Intent intent = YYPushService.createIntent(this, null);
        stopService(intent);
    }

    protected View getContentView() {
        return getWindow().getDecorView().findViewById(android.R.id.content);
    }


    // Holds the activity weakly so queued messages do not keep a destroyed activity in memory; a
    // message that arrives after the activity is collected is dropped.
    public static class UIHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;

        public UIHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null) activity.handleUiMessage(activity, msg);
        }
    }

    /**
     * 处理messagehandler事件
     * 尽量使用hander作为底层管理工作线程通知UI主线程的桥梁
     */
    protected void handleUiMessage(Activity activity, Message msg) {
    }

    @Override
    public void applyTheme() {
    }

    public int getLoadingViewId() {
        return 0;
    }


    /**
     * 加一个状态栏沉浸模式开关
     */
    protected boolean isImmersiveStatusBar() {
        return false;
    }


    /**
     * 加载分享信息
     */
    protected boolean loadShareInfo() {
        // Builds the helper from this activity's subscription holder and the server API, and
        // returns the result of its getShareInfo.
        shareHelper = new LiveCommandShareHelper(this, subscriptions, DataApiFactory.getInstance().getServerApi());
        return shareHelper.getShareInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For request code 9 with RESULT_OK, the current share helper rechecks its permission;
            // other codes and results are ignored.
            case 9: { // 权限校验的请求码
                if (RESULT_OK == resultCode && shareHelper != null) {
                    shareHelper.checkAuthority();
                }
            }
            break;
            default:
                break;
        }
    }
}
