/*
 * Pairs a view and a presenter for reporting a share that earns points: the presenter takes the
 * share details and the view hears back through a success or a failure callback.
 */
package com.velrono.data.server.integration.share;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

public interface NotifyShareCreditContract {

    interface INotifyShareCreditMvpView extends MvpView {
        void onNotifyShareCreditSuccess(int credit, long contentId);

        void onNotifyShareCreditFailed(Throwable e, long contentId);
    }

    interface INotifyShareCreditMvpPresenter extends MvpPresenter<INotifyShareCreditMvpView> {
        /**
         * Both view callbacks take a contentId as well, so results can be matched to the item
         * shared.
         */
        void notifyShareCredit(String token, int shareType, int channel, int contentType, long contentId);
    }
}
