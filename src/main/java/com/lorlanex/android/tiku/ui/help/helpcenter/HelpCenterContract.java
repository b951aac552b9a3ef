/*
 * The view receives either the loaded help centre model or the error, and the presenter has a
 * single load call that leads to one of them.
 */
package com.lorlanex.android.tiku.ui.help.helpcenter;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.tiku.ui.help.helpcenter.model.HelpCenterModel;

/** Loading the help centre's page: its self-service entries and hot problems. */
public interface HelpCenterContract {
    interface IHelpCenterMvpView extends MvpView {
        void onGetHelpCenterModelSuccess(HelpCenterModel model);

        void onGetHelpCenterModelFailure(Throwable e);
    }

    interface IHelpCenterMvpPresenter<V extends IHelpCenterMvpView> extends MvpPresenter<V> {
        void getHelpCenterModel();
    }
}
