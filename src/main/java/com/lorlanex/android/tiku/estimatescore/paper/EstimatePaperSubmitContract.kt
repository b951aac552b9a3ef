/*
 * Pairs the presenter that submits a filled answer card with the view told whether the submission
 * went through.
 */
package com.lorlanex.android.tiku.estimatescore.paper

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface EstimatePaperSubmitContract {

    interface Presenter<V : View> : MvpPresenter<V> {
        /**
         * answerCard is the JSON card string; finished is passed to the server unchanged.
         */
        fun submitEstimatePaper(token: String, esPaperId: String, finished: Int, answerCard: String)
    }

    interface View : MvpView {
        // Left abstract here so the screen's own (BaseActivity's) loading members serve.
        override fun showLoading()

        override fun showLoadingView()

        override fun hideLoadingView()

        fun onSubmitEstimatePaperSuccess()

        fun onSubmitEstimatePaperFailed(throwable: Throwable)
    }
}
