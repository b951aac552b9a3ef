/*
 * Fetches weekly test papers from JApi and forwards them to the view, turning an unsuccessful
 * response into an HqException built from its message.
 */
package com.lorlanex.android.tiku.presenter.weeklytest

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithMvp
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi

/**
 * 周测
 */
class WeeklyTestPresenterImpl(private val iTkuApi: JApi)
    : BaseMvpPresenter<WeeklyTestContract.View>(), WeeklyTestContract.Presenter {

    override fun getWeeklyTest(token: String, secondCategoryId: Int, date: Long) {
        // The subscription is tracked in compositeSubscription; stream errors go to onError
        // unchanged, and a successful response passes its possibly null list to
        // showWeeklyTestPapers.
        iTkuApi.getWeeklyTest(token, secondCategoryId, date)
            .subscribeWithMvp(compositeSubscription, mvpView, {
                if (it.isSuccessful) {
                    mvpView.showWeeklyTestPapers(it.data)
                } else {
                    mvpView.onError(HqException(it.message))
                }
            }, {
                mvpView.onError(it)
            })
    }
}
