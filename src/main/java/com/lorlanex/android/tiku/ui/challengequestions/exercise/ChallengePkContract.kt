/*
 * Defines the view and presenter contract for submitting a PK record: the presenter's
 * submitPkRecord sends the session data, and the view gets back a record id or an error.
 */
package com.lorlanex.android.tiku.ui.challengequestions.exercise

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface ChallengePkContract {

    interface IChallengePkMvpView : MvpView{

        fun onPkRecordSubmitted(pkRecordId: Long)

        fun showError(throwable: Throwable)
    }

    /**
     * The type parameter is bounded only by MvpView, so a presenter built on this contract does
     * not require IChallengePkMvpView.
     */
    interface IChallengePkMvpPresenter<V:MvpView> : MvpPresenter<V>{

        fun submitPkRecord(
            passport: String, categoryId: Int, techId: Long, startTime: Long, endTime: Long,
            answerJson: String, pkRecordJson: String, opRecordId: Long, result: Int, correctNum: Int
        )
    }

}
