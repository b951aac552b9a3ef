/*
 * Requests entrance assessment ids for the given categories and hands a non-empty id list to the
 * view. Anything else goes to showError with the server message.
 */
package com.lorlanex.android.tiku.presenter.assessment

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeToMvpView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi

class EntranceAssessmentPresenterImpl(private val jApi: JApi) : BaseMvpPresenter<EntranceAssessmentContract.View>()
        , EntranceAssessmentContract.Presenter {

    override fun getEntranceAssessment(token: String, categoryIds: String) {
        val o = jApi.getEntranceAssessment(token, categoryIds)
        subscribeToMvpView(o, compositeSubscription, mvpView, { response ->
            if (response.isSuccessful && response.data != null && response.data.size > 0) {
                mvpView.showAssessmentIds(response.data)
            } else {
                mvpView.showError(HqException(response.message))
            }
        }, { error -> mvpView.showError(error) })
    }

}
