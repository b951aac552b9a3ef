/*
 * Pairs a view and a presenter for one user's rank: the presenter loads it by passport, category
 * and type, and the view shows it tagged with that type or reports errors.
 */
package com.lorlanex.android.tiku.ui.rank.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.data.rank.RankingBean
import com.lorlanex.android.tiku.presenter.ErrorMvpView

interface IRankUserInfoContract {
    interface View : ErrorMvpView {
        fun showUserRank(type: Int, userRankingBean: RankingBean)
    }
    interface Presenter<V : MvpView> : MvpPresenter<V> {
        fun loadUserRankInfo(passport: String, categoryId: Int, type: Int)
    }
}
