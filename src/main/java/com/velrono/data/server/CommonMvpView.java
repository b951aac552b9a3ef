/*
 * Callback pair for a view: success delivers the whole List<D>, and failure delivers the Throwable
 * that ended loading.
 */
package com.velrono.data.server;

import com.lorlanex.android.platform.mvp.MvpView;

import java.util.List;

/**
 * A view that loads one piece of data of type D.
 */
public interface CommonMvpView<D> extends MvpView {
    void onGetDataSuccess(List<D> data);

    void onGetDataFailed(Throwable e);
}
