/*
 * Attaches and detaches a view of type V to a presenter.
 */
package com.lorlanex.android.platform.mvp;

public interface MvpPresenter<V extends MvpView> {
    void onAttach(V mvpView);

    void onDetach();
}
