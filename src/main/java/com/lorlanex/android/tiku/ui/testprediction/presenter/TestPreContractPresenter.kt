/*
 * Fetches the test prediction for one second-level category and forwards the result to the view.
 * Every callback carries the category id, so the view can tell which request answered. A response
 * counts as success only when it is marked successful and carries data. Otherwise the response's
 * own exception is passed on, and a stream error goes to the same failure callback.
 */
package com.lorlanex.android.tiku.ui.testprediction.presenter

import com.lorlanex.android.platform.kt.subscribeBy
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi

class TestPreContractPresenter<V : TestPreContract.View>(
    private val japi: JApi
): BaseMvpPresenter<V>(), TestPreContract.Presenter<V> {

    override fun getTestPrediction(token: String, secondCategoryId: Int) {
        japi.getTestPrediction(token, secondCategoryId)
            .subscribeBy(compositeSubscription, mvpView,
                {
                    if (it.isSuccessful && it.data != null) {
                        mvpView.onGetTestPredictionSuccess(secondCategoryId, it.data)
                    } else {
                        mvpView.onGetTestPredictionFailed(secondCategoryId, it.hqException)
                    }
                },
                {
                    mvpView.onGetTestPredictionFailed(secondCategoryId, it)
                })
    }
}
