/*
 * Fetches the ranking list and the current user's own rank together, merges both responses into
 * one RankingModel and sends it to the attached view. A failed request or a response flagged
 * unsuccessful ends in showRankingError; only a pair of successful responses reaches
 * showRankingList.
 */
package com.lorlanex.android.tiku.ui.rank.presenter

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithMvpView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.data.rank.RankListRes
import com.lorlanex.android.tiku.data.rank.RankingModel
import com.lorlanex.android.tiku.data.rank.UserRankInfoRes
import rx.Observable

class RankPresenterImpl<V : IRankingListContract.View>(
        val api: JApi
) : BaseMvpPresenter<V>(), IRankingListContract.Presenter<V> {

    companion object {
        /**
         * Both responses must be non-null, else !! throws inside the zip function and the stream
         * ends with an error. The user-rank response is handled second, so its failure overwrites
         * a list failure's exception, and a stored list can coexist with a set exception.
         */
        private fun combineRankResults(res: RankListRes?,
                                       res1: UserRankInfoRes?): RankingModel {
           var model = RankingModel()
            res!!.run {
                if (isSuccessful) {
                    model.rankingBeanList = data
                } else {
                    model.exception = HqException(statusCode, message)
                }
            }
            res1!!.run {
                if (isSuccessful) {
                    model.userRank = data
                } else {
                    model.exception = HqException(statusCode, message)                }
            }
            return model
        }

    }
    override fun loadRankingList(passport: String, categoryId: Int, type: Int) {
        // zip waits for both requests and pairs their first emissions, so neither result is shown
        // alone.
        val rankingList = Observable.zip(api.getRankList(passport, categoryId, type) ,
                api.getUserRankInfo(passport, categoryId, type)
                ) { res, res1 ->combineRankResults(res, res1)
                }
        // A set exception takes priority over any data in the model; transport errors arrive in
        // the second callback as the raw throwable.
        rankingList.subscribeWithMvpView(compositeSubscription, mvpView, {
            model -> model.exception?.run {
                mvpView.showRankingError(this)
            } ?: mvpView.showRankingList(type, model)

        }, {
            t -> mvpView.showRankingError(t)
        })

    }
}
