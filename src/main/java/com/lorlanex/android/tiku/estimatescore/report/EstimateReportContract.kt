/*
 * Pairs the estimate-report screen with its presenter: the presenter requests a report by token
 * and paper id, and the view receives the resulting EstimateScoreInfo or an error.
 */
package com.lorlanex.android.tiku.estimatescore.report

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.tiku.estimatescore.data.entity.EstimateScoreInfo
import com.lorlanex.android.tiku.presenter.ErrorMvpView

interface EstimateReportContract {

    interface Presenter<V : View> : MvpPresenter<V> {

        fun requestEstimateReport(token: String, esPaperId: String)
    }

    interface View : ErrorMvpView {
        // Left abstract here so the screen's own (BaseActivity's) loading view serves.
        override fun showLoadingView()


        fun onGetEstimateReportSuccess(data: EstimateScoreInfo)
    }
}
