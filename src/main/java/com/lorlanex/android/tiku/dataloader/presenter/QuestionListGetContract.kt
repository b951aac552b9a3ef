/*
 * Declares the view and presenter sides of loading questions by id: the presenter takes a token
 * and the ids, and answers the view through one of its three callbacks per reply.
 */
package com.lorlanex.android.tiku.dataloader.presenter

import com.android.tiku.architect.model.Question
import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

/** Loads the questions (stem, topics, answers, analysis) of a list of question ids. */
interface QuestionListGetContract {
    interface View : MvpView {
        fun onQuestionsLoaded(data: List<Question>)

        fun onGetQuestionListFailed(throwable: Throwable)

        /**
         * Called for a successful reply that holds no questions, as opposed to a failed one.
         */
        fun onDataEmpty()
    }

    interface Presenter<V : View> : MvpPresenter<V> {
        /** questionIds: the ids joined by commas. */
        fun getQuestionList(token: String, questionIds: String)
    }
}
