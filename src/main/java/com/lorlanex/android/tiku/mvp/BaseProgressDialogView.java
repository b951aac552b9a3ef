package com.lorlanex.android.tiku.mvp;

/**
 * View contract that adds showing and hiding a progress dialog on top of data display.
 */
public interface BaseProgressDialogView<T> extends BaseView<T> {

    public void hideProgress();

    public void showProgress();

}
