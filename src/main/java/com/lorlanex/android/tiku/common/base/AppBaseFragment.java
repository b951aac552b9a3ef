package com.lorlanex.android.tiku.common.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.base.IEnvironment;

import java.lang.ref.WeakReference;

import rx.subscriptions.CompositeSubscription;

/**
 * Parent of the app's fragments: holds the fragment's subscriptions, which end with its view.
 */
public class AppBaseFragment extends Fragment implements IEnvironment, com.lorlanex.android.platform.mvp.MvpView {

    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    /** Main-thread handler that passes its messages to the fragment while it is attached. */
    public static class UIHandler extends Handler {
        private final WeakReference<AppBaseFragment> fragment;

        public UIHandler(AppBaseFragment fragment) {
            super(Looper.getMainLooper());
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AppBaseFragment f = fragment.get();
            if (f != null && f.isAdded()) {
                f.onHandleMessage(f, msg);
            }
        }
    }

    public void onHandleMessage(AppBaseFragment fragment, Message msg) {
    }

    @Override
    public void onDestroyView() {
        compositeSubscription.clear();
        HttpUtils.cancelByTag(HttpUtils.getInstance(), getEnvironmentTag());
        super.onDestroyView();
    }

    /** The tag of the fragment's requests, which end with its view. */
    @Override
    public String getEnvironmentTag() {
        return getClass().getSimpleName();
    }

    /** Whether the fragment can still show what a presenter hands it. */
    public boolean isActive() {
        return isAdded() && !isDetached();
    }

    /** The page title the analytics report for this fragment, or null for none. */
    public String trackPageTitle() {
        return null;
    }
}
