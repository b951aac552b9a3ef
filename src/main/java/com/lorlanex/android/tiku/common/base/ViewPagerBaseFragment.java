/*
 * Turns pager visibility hints and view creation into two hooks. onLazyLoad runs once per fragment
 * creation, the first time the page is visible with a view, and onUserVisibilityChanged reports
 * later shows and hides. needsLoad and rootView outlive the destruction of the view and are reset
 * only in onCreate and onDestroy, so a view rebuilt from the back stack does not load again but is
 * reported visible.
 */
package com.lorlanex.android.tiku.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A pager page (androidx) that loads its data the first time it is shown (onLazyLoad) and is told
 * when it becomes visible or hidden again (onUserVisibilityChanged).
 */
public class ViewPagerBaseFragment extends AppBaseFragment {
    private boolean needsLoad;
    private boolean dataReady;
    /**
     * True from onDestroyView until the next onViewCreated, so hints in that gap are not reported.
     */
    private boolean viewDestroyed;
    private View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that come before the first view are skipped here, and onViewCreated acts on them.
        if (rootView == null) {
            return;
        }
        if (isVisibleToUser && needsLoad) {
            needsLoad = false;
            // This first showing calls only onLazyLoad, not onUserVisibilityChanged.
            onLazyLoad();
        } else if (!viewDestroyed) {
            onUserVisibilityChanged(isVisibleToUser);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = root;
            if (getUserVisibleHint()) {
                if (needsLoad) {
                    needsLoad = false;
                    onLazyLoad();
                }
                onUserVisibilityChanged(true);
            }
        } else if (getUserVisibleHint() && !needsLoad && viewDestroyed) {
            onUserVisibilityChanged(true);
        }
        viewDestroyed = false;
        super.onViewCreated(root, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        viewDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }

    protected void onLazyLoad() {
    }

    protected void onUserVisibilityChanged(boolean visibleToUser) {
    }

    protected void setDataReady(boolean dataReady) {
        this.dataReady = dataReady;
    }

    public boolean getDataReady() {
        return dataReady;
    }

    private void resetState() {
        needsLoad = true;
        rootView = null;
    }
}
