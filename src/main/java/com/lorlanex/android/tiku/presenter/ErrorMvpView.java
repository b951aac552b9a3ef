/*
 * The single failure hook shared by views such as MonthlyExamContract.View, which extends it.
 */
package com.lorlanex.android.tiku.presenter;

import com.lorlanex.android.platform.mvp.MvpView;

/** A view that its presenter tells when a request failed. */
public interface ErrorMvpView extends MvpView {
    void onError(Throwable throwable);
}
