package com.lorlanex.android.tiku.mvp;

/**
 * View contract that adds progress hiding and a home-ready callback on top of data display.
 */
public interface BaseProgressDialogView<T> extends BaseView<T> {

    public void hideProgress();

    public void onHomeReady();

}
