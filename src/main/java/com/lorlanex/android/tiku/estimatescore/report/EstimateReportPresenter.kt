/*
 * Asks IRetrofitKjApi for the latest score of the paper through subscribeWithMvp and hands the
 * score info, or the error, to the view.
 */
package com.lorlanex.android.tiku.estimatescore.report

import com.lorlanex.android.platform.kt.subscribeWithMvp
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.IRetrofitKjApi

/** Loads the user's latest estimated score of a paper. */
class EstimateReportPresenter(private val api: IRetrofitKjApi) :
    BaseMvpPresenter<EstimateReportContract.View>(), EstimateReportContract.Presenter<EstimateReportContract.View> {

    override fun requestEstimateReport(token: String, esPaperId: String) {
        api.getLastestEstimateScoreInfo(token, esPaperId)
            .subscribeWithMvp(compositeSubscription, mvpView, {
                // A successful reply without data goes to onError with the reply's hqException.
                if (it.isSuccessful && it.data != null) mvpView.onGetEstimateReportSuccess(it.data)
                else mvpView.onError(it.hqException)
            }, { mvpView.onError(it) })
    }
}
