/*
 * Implements the month-pay contract with no service behind it. Every call ignores its arguments
 * and at once reports a failure to the view: no permission for the checks, a failed authorisation
 * for the sign, and a need to authorise again for the refresh.
 */
package com.zaltenex.newclass.pay.presenter;

import com.lorlanex.android.platform.mvp.BaseMvpPresenter;

/**
 * Huabei month pay for this app: no month-pay service is configured (PayConfig), so no step can be
 * had and each answers so.
 */
public class MonthPayPresenter extends BaseMvpPresenter<MonthPayContract.MonthPayMvpView>
        implements MonthPayContract.Presenter {

    @Override
    public void checkAuthor(String token, long goodsId, Integer[] categoryIds) {
        // Nothing is reported when no view is attached.
        if (isActive()) {
            getMvpView().onMonthPayPermissionFailed();
        }
    }

    @Override
    public void getAuthorSign(String token, long goodsId, Integer[] categoryIds) {
        if (isActive()) {
            getMvpView().onAlipayAuthFailed();
        }
    }

    @Override
    public void refreshAuthor(String token, Integer[] categoryIds, String authCode) {
        if (isActive()) {
            getMvpView().onNeedReauthorize();
        }
    }

    @Override
    public void getMonthPayInfo(String token, long goodsId, Integer[] categoryIds, double amount, int stageCount) {
        if (isActive()) {
            getMvpView().onMonthPayPermissionFailed();
        }
    }
}
