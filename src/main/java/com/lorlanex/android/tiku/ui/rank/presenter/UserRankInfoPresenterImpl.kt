/*
 * Loads the current user's rank info and passes it to the view, turning an unsuccessful response,
 * or one without data, into an HqException built from its status code and message.
 */
package com.lorlanex.android.tiku.ui.rank.presenter

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithMvpView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi

class UserRankInfoPresenterImpl<V : IRankUserInfoContract.View>(
        val api: JApi
) : BaseMvpPresenter<V>(), IRankUserInfoContract.Presenter<V> {
    override fun loadUserRankInfo(passport: String, categoryId: Int, type: Int) {
        val observer = api.getUserRankInfo(passport, categoryId, type)
        // Both the success flag and non-null data are needed to reach showUserRank; errors from
        // the request itself reach onError unchanged.
        observer.subscribeWithMvpView(compositeSubscription, mvpView, { res ->
            res.data.apply {
                if (res.isSuccessful && this != null) {
                     mvpView.showUserRank(type, this)
                } else {
                    mvpView.onError(HqException(res.statusCode, res.message))
                }
            }
        }, { throwable ->  mvpView.onError(throwable)})
    }
}
