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
    private boolean viewDestroyed;
    private View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        if (isVisibleToUser && needsLoad) {
            needsLoad = false;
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
            // a pager that resumes only its current page sets no hint, only the menu visibility
            if (getUserVisibleHint() && isMenuVisible()) {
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

    /**
     * A pager that resumes only its current page (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) never sets
     * the hint: there the page is shown when it resumes and hidden when it pauses because another page
     * became current.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isMenuVisible() && (needsLoad || !getUserVisibleHint())) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !isMenuVisible()) {
            setUserVisibleHint(false);
        }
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
