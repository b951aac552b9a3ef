/*
 * Pairs a view and a presenter for a ranking list: the presenter loads it by passport, category
 * and type, and the view gets either the combined ranking model or a throwable.
 */
package com.lorlanex.android.tiku.ui.rank.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.data.rank.RankingModel

interface IRankingListContract {
    interface View : MvpView {
        fun showRankingList(type: Int, rankingModel: RankingModel)
        fun showRankingError(throwable: Throwable)
    }

    interface Presenter<V : MvpView> : MvpPresenter<V>{
        fun loadRankingList(passport: String, categoryId: Int, type: Int)
    }
}
