/*
 * Base fragment that gives subclasses a one-shot lazy load, dialog and loading helpers, and a
 * theme refresh driven by EventBus messages. onCreate registers with EventBus, and onDestroy
 * unregisters and cancels the HttpUtils requests tagged with getEnvironmentTag. onAttach creates
 * the CompositeSubscription that onDetach unsubscribes. lazyLoad runs onLazyLoad only while its
 * pending flag is set, and resetLoadState sets that flag again. showLoading and hideLoading either
 * toggle an inline view or show and dismiss a BaseFullLoadingFragment dialog, depending on
 * getLoadingViewId.
 */
package com.android.tiku.architect.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lorlanex.android.tiku.common.message.ThemeMessage;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.theme.ThemeUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import rx.subscriptions.CompositeSubscription;

/**
 * 对外提供lazyLoad的Fragment
 */

@Instrumented
public abstract class BaseFragment extends Fragment implements IEnvironment, IThemable {
    /**
     * Taken from getArguments() in onCreate; it is null before then and when no arguments were
     * set.
     */
    protected Bundle arguments;
    /**
     * Created in onAttach and unsubscribed in onDetach, so it is null before the first attach.
     */
    protected CompositeSubscription subscriptions;
    /**
     * True until the first lazyLoad call, and false after every lazyLoad call whether or not
     * onLazyLoad ran.
     */
    private boolean lazyLoadPending = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.arguments = getArguments();
        //注册事件
        EventBus.getDefault().register(this);
    }

    /**
     * Throws ClassCastException when the host activity is not a BaseActivity, and returns null
     * while detached.
     */
    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        subscriptions.unsubscribe();
    }

    /**
     * 按类名显示对话框，已存在时直接返回
     *
     * @param dialogClass 对话框类名
     * @return 对话框fragment
     */
    public BaseDialogFragment showDialog(Class<? extends BaseDialogFragment> dialogClass) {
        BaseDialogFragment dialogFragment;
        // Without a context, nothing is shown and null is returned.
        if (getContext() == null) return null;
        FragmentManager manager = getChildFragmentManager();
        // The dialog's simple class name serves as its tag, so a repeat call for the same class
        // returns the instance already added.
        dialogFragment = (BaseDialogFragment) manager.findFragmentByTag(dialogClass.getSimpleName());
        if (dialogFragment != null) {
            return dialogFragment;
        }
        try {
            // Needs an accessible no-argument constructor; otherwise the error is printed and null
            // is returned.
            dialogFragment = dialogClass.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        transaction.add(dialogFragment, dialogClass.getSimpleName());
        // commitAllowingStateLoss lets this run even after state is saved.
        // executePendingTransactions then adds the dialog at once, so a following
        // findFragmentByTag finds it.
        transaction.commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
        return dialogFragment;
    }

    /**
     * @param dialogClass 对话框类名
     */
    public void dismissDialog(Class<? extends BaseDialogFragment> dialogClass) {
        if (getContext() == null) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        BaseDialogFragment dialogFragment = (BaseDialogFragment) manager.findFragmentByTag(dialogClass
                .getSimpleName());
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
            // Besides being dismissed, the fragment is removed by tag, so a later showDialog
            // creates a new instance.
            getChildFragmentManager().beginTransaction().remove(dialogFragment)
                    .commitAllowingStateLoss();
        }
    }

    //加载中的view id
    public int getLoadingViewId() {
        // 0 means there is no inline loading view, so showLoading and hideLoading fall back to the
        // BaseFullLoadingFragment dialog.
        return 0;
    }

    public void showLoading() {
        // Does nothing while the fragment has no view, before onCreateView returns one or after
        // that view is destroyed.
        if (getView() == null) {
            return;
        }
        if (getLoadingViewId() != 0) {
            getView().findViewById(getLoadingViewId()).setVisibility(View.VISIBLE);
        } else {
            //显示对话框
            showDialog(BaseFullLoadingFragment.class);
        }
    }

    public void hideLoading() {
        if (getView() == null) {
            return;
        }
        if (getLoadingViewId() != 0) {
            getView().findViewById(getLoadingViewId()).setVisibility(View.GONE);
        } else {
            dismissDialog(BaseFullLoadingFragment.class);
        }
    }

    protected void onLazyLoad() {

    }

    @Override
    public void applyTheme() {

    }

    private void applyThemeIf(boolean fastApply) {
        if (fastApply) {
            applyTheme();
        }
    }

    /**
     * applyTheme runs only when isThemeEnable holds and fastApply is true; in every other case
     * nothing happens.
     */
    protected void refreshTheme(boolean fastApply) {
        if (isThemeEnable()) {
            applyThemeIf(fastApply);
        }
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * true - 即时改变当前View的背景色
     * false - 不改变当前View的背景色
     */
    @Override
    public boolean isThemeEnable() {
        // Depends on the host activity, which is null while the fragment is detached.
        return ThemeUtils.isThemeEnable(getActivity());
    }

    /**
     * 换肤
     */
    public void onEventMainThread(ThemeMessage param) {
        switch (param.type) {
            case CHANGETHEME:
                refreshTheme(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消订阅
        HttpUtils.cancelByTag(HttpUtils.getInstance(), getEnvironmentTag());
        //取消注册事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Runs onLazyLoad at most once between resets. The first call after creation or after
     * resetLoadState runs it; later calls only keep the flag false.
     */
    public void lazyLoad() {
        if (lazyLoadPending) {
            onLazyLoad();
        }
        lazyLoadPending = false;
    }

    @Override
    public String getEnvironmentTag() {
        // Combines the class name with the identity hash in hex, such as "ListFrg@1a2b3c", so
        // instances of one class are told apart by their identity hash.
        return this.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    public static String makeSwitcherTag(int id, long index) {
        // makeSwitcherTag(7, 42) gives "android:switcher:7:42", the tag FragmentPagerAdapter gives
        // the fragment it adds for view id 7 and item id 42.
        return "android:switcher:" + id + ":" + index;
    }

    /** The next lazyLoad runs onLazyLoad again (new content is to be loaded). */
    public void resetLoadState() {
        lazyLoadPending = true;
    }
}
