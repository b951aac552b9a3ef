/*
 * Declares the MVP pair for fetching entrance assessment ids: the presenter takes a token and a
 * categoryIds string, and the view receives the id list or an error.
 */
package com.lorlanex.android.tiku.presenter.assessment

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface EntranceAssessmentContract {

    interface Presenter : MvpPresenter<View> {
        fun getEntranceAssessment(token: String, categoryIds: String)
    }

    interface View : MvpView {
        fun showAssessmentIds(datas: List<Long>)
        fun showError(throwable: Throwable)
    }

}
