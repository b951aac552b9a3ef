/*
 * Adds lazy loading to BaseFragment for pages in a ViewPager. onLazyLoad runs once, the first time
 * the page is both visible and has a view, and onUserVisibilityChanged reports later shows and
 * hides. setUserVisibleHint and onViewCreated share needsLoad, rootView and viewDestroyed, because
 * the pager may set visibility before or after the view exists. resetState in onCreate and
 * onDestroy makes a recreated fragment load again.
 */
package com.android.tiku.architect.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public class ViewPagerBaseFragment extends BaseFragment {

    /**
     * 这个fragment显示的标题
     */
    protected String tabTitle;

    /**
     * 是否加载过数据
     */
    private boolean loaded;

    /**
     * 是否使用了缓存的View
     */
    private boolean useCachedView;

    /**
     * root view have unbind?
     */
    private boolean viewDestroyed = false;

    /**
     * 数据是否加载完成
     * */
    private boolean dataReady = false;

    private boolean needsLoad;
    private View rootView;


    public void setTabTitle(String mTabTitle) {
        this.tabTitle = mTabTitle;
    }

    /**
     * Hints that arrive before the first view are ignored, since onViewCreated checks the hint
     * itself. A visible hint runs the lazy load if it is still pending; otherwise it reports
     * visibility, unless the view is currently destroyed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (null == rootView) {
            return;
        }
        if (isVisibleToUser) {    //当前fragment可见时
            if (needsLoad) {
                onLazyLoad();
                needsLoad = false;
            } else {
                if ((!viewDestroyed)) {
                    onUserVisibilityChanged(true);
                    loaded = true;
                    return;
                }
            }
        } else {
            loaded = false;
            onUserVisibilityChanged(false);
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        // For the first view, a page that is already visible loads and reports itself visible. For
        // a view rebuilt after onDestroyView, the page reports visible again only when it has
        // loaded before and is showing.
        if (rootView == null) {
            rootView = root;
            if (getUserVisibleHint()) {
                if (needsLoad) {
                    onLazyLoad();
                    needsLoad = false;
                }
                onUserVisibilityChanged(true);
                loaded = true;
            }
        } else {
            if (getUserVisibleHint() && !needsLoad && viewDestroyed) {
                onUserVisibilityChanged(true);
            }
        }
        viewDestroyed = false;
        // useCachedView is always true after resetState, so BaseFragment keeps receiving the first
        // root view even when a new one was created.
        super.onViewCreated(useCachedView ? rootView : root, savedInstanceState);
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

    /** A page made by a pager loads once its view is there (onViewCreated); before that there is nothing to fill. */
    @Override
    public void lazyLoad() {
        if (rootView != null) super.lazyLoad();
    }

    protected void onLazyLoad() {

    }

    protected void onUserVisibilityChanged(boolean visibleToUser) {

    }

    private void resetState() {
        needsLoad = true;
        loaded = false;
        rootView = null;
        useCachedView = true;
    }

    protected void setDataReady(boolean dataReady) {
        this.dataReady = dataReady;
    }

    public boolean getDataReady(){
        return this.dataReady;
    }
}
