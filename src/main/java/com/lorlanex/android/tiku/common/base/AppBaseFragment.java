/*
 * Ties a fragment's background work to its view: Rx subscriptions and tagged HTTP requests end in
 * onDestroyView, while the EventBus registration lasts from onCreate to onDestroy. Requests carry
 * a tag of their own for each instance, so sibling pages cancel only their own. A loading
 * indicator shows either in a view of the fragment's layout or as a full-screen page added to the
 * host activity, and is removed under the same class-name tag. UIHandler hands main-thread
 * messages to onHandleMessage only while the fragment is attached.
 */
package com.lorlanex.android.tiku.common.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.tiku.frg.BaseFullLoadingFragment;

import java.lang.ref.WeakReference;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import rx.subscriptions.CompositeSubscription;

/**
 * Parent of the app's fragments: holds the fragment's subscriptions, which end with its view.
 */
public class AppBaseFragment extends Fragment implements IEnvironment, com.lorlanex.android.platform.mvp.MvpView {

    /**
     * clear() in onDestroyView ends the subscriptions but keeps this composite usable, since a
     * fragment coming back from the back stack gets a new view and adds new subscriptions here.
     */
    protected CompositeSubscription compositeSubscription = new CompositeSubscription();

    /** The page's loading, empty and error view, when the fragment has one. */
    protected LoadingDataStatusView mLoadingStatusView;

    /** Main-thread handler that passes its messages to the fragment while it is attached. */
    public static class UIHandler extends Handler {
        /**
         * Weak, so a queued message does not keep a removed fragment in memory.
         */
        private final WeakReference<AppBaseFragment> fragment;

        public UIHandler(AppBaseFragment fragment) {
            super(Looper.getMainLooper());
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AppBaseFragment f = fragment.get();
            // Messages that arrive after the fragment is collected or detached are dropped.
            if (f != null && f.isAdded()) {
                f.onHandleMessage(f, msg);
            }
        }
    }

    public void onHandleMessage(AppBaseFragment fragment, Message msg) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the fragment hears its onEvent methods (e.g. the Me tab's refreshes) while it lives
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // a fragment with no onEvent method has nothing to hear
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        compositeSubscription.clear();
        // Cancels the HTTP requests tagged with this instance's tag, so no replies arrive for a
        // view that is gone.
        HttpUtils.cancelByTag(HttpUtils.getInstance(), getEnvironmentTag());
        super.onDestroyView();
    }

    /** The tag of the fragment's requests, which end with its view. */
    @Override
    public String getEnvironmentTag() {
        // The identity hash in hex keeps the tags of two instances of one class apart, e.g. two
        // pager pages give "PageFragment@1a2b3c" and "PageFragment@4d5e6f".
        return getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }

    /** Whether the fragment can still show what a presenter hands it. */
    public boolean isActive() {
        return isAdded() && !isDetached();
    }

    /** The fragment's own loading view, 0 when it has none (then a full-screen loading page shows). */
    public int getLoadingViewId() {
        return 0;
    }

    public void showLoading() {
        // The fragment's own loading view is used only when an id is given, the view exists and it
        // has that id; in every other case the full-screen page is used.
        View loadingView = getLoadingViewId() != 0 && getView() != null ? getView().findViewById(getLoadingViewId()) : null;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        } else if (getActivity() != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            String tag = BaseFullLoadingFragment.class.getName();
            // The lookup keeps a second page from stacking. It finds only pages already added,
            // because the commit below runs later.
            if (fm.findFragmentByTag(tag) == null) {
                // commitAllowingStateLoss lets loading show even after the activity saved its
                // state, at the cost of the page not being restored.
                fm.beginTransaction().add(android.R.id.content, new BaseFullLoadingFragment(), tag).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void showLoadingView() {
        if (mLoadingStatusView != null) {
            mLoadingStatusView.showLoadingProgressBarView();
        }
    }

    @Override
    public void hideLoadingView() {
        if (mLoadingStatusView != null) {
            mLoadingStatusView.hide();
        }
    }

    public void hideLoading() {
        View loadingView = getLoadingViewId() != 0 && getView() != null ? getView().findViewById(getLoadingViewId()) : null;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        } else {
            // A fragment without its own loading view removes the full-screen page, which may also
            // take down one that another fragment of the same screen put up.
            removeFragment(BaseFullLoadingFragment.class);
        }
    }

    /** Removes the page of that class the screen shows over itself (added under its class name). */
    public void removeFragment(Class<? extends Fragment> fragmentClass) {
        if (getActivity() == null) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // two pages of one screen (a pager's) may each have put one up before the first was added
        for (Fragment fragment : fm.getFragments()) {
            if (fragmentClass.getName().equals(fragment.getTag())) {
                fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    /** The page title the analytics report for this fragment, or null for none. */
    public String trackPageTitle() {
        return null;
    }
}
