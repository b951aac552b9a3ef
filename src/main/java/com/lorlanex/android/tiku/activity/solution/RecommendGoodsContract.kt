/*
 * Declares the MVP contract for recommended goods: the presenter fetches a goods group for a token
 * and second category id, and the view receives the group to show it.
 */
package com.lorlanex.android.tiku.activity.solution

import com.velrono.data.server.entity.GoodsGroupListBean
import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface RecommendGoodsContract {
    interface RecommendGoodsMvpPresenter<V : MvpView?> :
        MvpPresenter<V> {
        fun getRecommendGoods(token: String, secondCategoryId: Int)
    }

    interface RecommendGoodsMvpView : MvpView {
        fun showRecommendGoods(goodsGroupListBean: GoodsGroupListBean)
    }
}
