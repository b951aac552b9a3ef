/*
 * Defines the talk between the Huabei month pay screen and its presenter. The presenter checks or
 * refreshes the user's Alipay authorisation and fetches the month-pay terms. The view gets a sign
 * to start the Alipay authorisation, the check and refresh results, the terms, or one of several
 * failure callbacks.
 */
package com.zaltenex.newclass.pay.presenter;

import com.zaltenex.newclass.pay.data.entity.HBMiniProAuthorResult;
import com.zaltenex.newclass.pay.data.entity.HBMiniProSign;
import com.zaltenex.newclass.pay.data.entity.HBMonthPayInfo;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

/** Huabei month pay: the user authorises it in Alipay, then it is checked for the amount. */
public interface MonthPayContract {

    interface MonthPayMvpView extends MvpView {
        void startAlipayAuth(HBMiniProSign sign);

        void onAuthorCheckResult(HBMiniProAuthorResult result);

        void onAuthorRefreshResult(HBMiniProAuthorResult result);

        void onMonthPayInfo(HBMonthPayInfo info);

        void onAlipayAuthFailed();

        void onAlipayAuthError();

        void onMonthPayPermissionFailed();

        void onNeedReauthorize();
    }

    interface Presenter extends MvpPresenter<MonthPayMvpView> {
        /**
         * The ids and categories name the goods being bought; amount and stageCount set the terms
         * asked for.
         */
        void checkAuthor(String token, long goodsId, Integer[] categoryIds);

        void getAuthorSign(String token, long goodsId, Integer[] categoryIds);

        void refreshAuthor(String token, Integer[] categoryIds, String authCode);

        void getMonthPayInfo(String token, long goodsId, Integer[] categoryIds, double amount, int stageCount);
    }
}
