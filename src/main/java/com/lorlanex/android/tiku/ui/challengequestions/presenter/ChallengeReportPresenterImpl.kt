/*
 * Fetches a PK report for one record through JApi and passes the result to the attached view. A
 * successful response that carries data goes to showUserPkReport. Anything else ends in onError.
 */
package com.lorlanex.android.tiku.ui.challengequestions.presenter

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi

class ChallengeReportPresenterImpl(private val jApi: JApi): BaseMvpPresenter<ChallengeReportContract.View>(),
    ChallengeReportContract.Presenter {
    /**
     * 获取pk数据
     */
    override fun getUserPkReport(token: String, userPkRecordId: Long) {
        // compositeSubscription comes from BaseMvpPresenter and is passed in together with the
        // current view.
        jApi.getUserPkReport(token, userPkRecordId)
            .subscribeWithView(compositeSubscription, mvpView, { res ->
                when {
                    // Both checks must hold, so a successful response with null data is reported
                    // through HqException with the response message.
                    res.isSuccessful && res.data != null -> {
                        mvpView.showUserPkReport(res.data)
                    }
                    else -> {
                        mvpView.onError(HqException(res.message))
                    }
                }
            }) {
                mvpView.onError(it)
            }

    }
}
