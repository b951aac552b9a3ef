/*
 * Pairs the paper-content presenter, which loads one paper's questions, with the view that
 * receives them together with the paper's saved local progress.
 */
package com.lorlanex.android.tiku.estimatescore.paper

import com.android.tiku.architect.model.Question
import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.estimatescore.record.ExerciseRecordHandler

interface EstimatePaperContentContract {

    interface Presenter<V : View> : MvpPresenter<V> {
        /**
         * boxId is not sent to the server; it only keys the local progress record handed back on
         * success.
         */
        fun getEstimatePaperContent(boxId: Long, token: String, esPaperId: String)
    }

    interface View : MvpView {
        // Left abstract here so the screen's own (BaseActivity's) loading members serve.
        override fun showLoading()

        override fun showLoadingView()

        override fun hideLoadingView()

        fun onGetEstimatePaperContentSuccess(questionList: List<Question>, exerciseRecordHandler: ExerciseRecordHandler)

        /**
         * Receives both a failed reply's exception and an error raised by the request itself.
         */
        fun onGetEstimatePaperContentFailed(throwable: Throwable)
    }
}
