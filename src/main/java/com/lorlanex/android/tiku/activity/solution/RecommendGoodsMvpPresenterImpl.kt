/*
 * Fetches recommended goods in two steps. The first request gets group ids for a category. A
 * synchronous group-list lookup for the first id follows, and its first group is passed to the MVP
 * view.
 */
package com.lorlanex.android.tiku.activity.solution

import com.velrono.data.server.entity.GoodsGroupListBean
import com.velrono.data.server.impl.IOtherjApi
import com.velrono.data.server.mall.response.LongArrayRes
import com.lorlanex.android.platform.kt.subscribeWithMvpView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.yy.android.educommon.log.YLog
import rx.Observable

class RecommendGoodsMvpPresenterImpl<V : RecommendGoodsContract.RecommendGoodsMvpView?>
    (private val tkJApi: JApi, private val jApi: IOtherjApi) :
    BaseMvpPresenter<V>(), RecommendGoodsContract.RecommendGoodsMvpPresenter<V> {
    /**
     * Runs inside flatMap on the emitting thread and blocks on execute(). A failed or empty step
     * gives an empty GoodsGroupListBean instead of an error. For example, ids [7,9] look up "7"
     * and return its first group.
     */
    private fun fetchRecommendGoodsGroup(res: LongArrayRes): Observable<GoodsGroupListBean> {
        if (res.isSuccessful && res.data != null && res.data.isNotEmpty()) {
            val response = jApi.getGoodsGroupList(res.data[0].toString() + "").execute()
            if (response.isSuccessful) {
                val res = response.body()
                if (res != null && res.isSuccessful && res.data != null && res.data.isNotEmpty()) {
                    return Observable.just(res.data[0])
                }
            }
        }
        return Observable.just(GoodsGroupListBean())
    }

    /**
     * Errors from the id request, or thrown by execute(), go to the logging callback instead of
     * the view.
     */
    override fun getRecommendGoods(token: String, secondCategoryId: Int) {
        val observable =
            tkJApi.getRecommendGoodGroupIdList(token, secondCategoryId)
                .flatMap { res -> fetchRecommendGoodsGroup(res) }

        subscribeWithMvpView(observable,
            compositeSubscription, mvpView,
            { bean -> mvpView?.showRecommendGoods(bean) },
            { YLog.error(this@RecommendGoodsMvpPresenterImpl, "getRecommendGoods: ", it) }
        )
    }
}
