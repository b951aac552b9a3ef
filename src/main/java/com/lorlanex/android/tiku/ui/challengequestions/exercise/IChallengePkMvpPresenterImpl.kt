/*
 * Sends one finished PK round to JApi.submitPkRecord and routes the reply to the view. The
 * subscription is added to the base presenter's compositeSubscription through subscribeWithView.
 */
package com.lorlanex.android.tiku.ui.challengequestions.exercise

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi

/** Hands in a finished PK round; the view gets the id of the stored record. */
class IChallengePkMvpPresenterImpl<V : ChallengePkContract.IChallengePkMvpView>(private val jApi: JApi) : BaseMvpPresenter<V>(),
    ChallengePkContract.IChallengePkMvpPresenter<V> {

    override fun submitPkRecord(
        passport: String, categoryId: Int, techId: Long, startTime: Long, endTime: Long,
        answerJson: String, pkRecordJson: String, opRecordId: Long, result: Int, correctNum: Int
    ) {
        // All ten arguments pass through unchanged and in the same order. A reply marked
        // unsuccessful becomes an HqException carrying the server message and goes through
        // showError, the same path a transport error takes. Only a successful reply hands its data
        // to onPkRecordSubmitted.
        jApi.submitPkRecord(passport, categoryId, techId, startTime, endTime, answerJson, pkRecordJson, opRecordId, result, correctNum)
            .subscribeWithView(compositeSubscription, mvpView, { res ->
                if (res.isSuccessful) mvpView.onPkRecordSubmitted(res.data) else mvpView.showError(HqException(res.message))
            }) { mvpView.showError(it) }
    }
}
