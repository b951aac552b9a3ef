/*
 * Contract for a view that shows and hides a loading indicator it identifies by id.
 */
package com.android.tiku.architect.common.base;

public interface ISimpleLoading {
    String DEFAULT_LOADING_VIEW_ID = "view_loading";

    int getLoadViewId();

    void showLoading();

    void dismissLoading();
}
