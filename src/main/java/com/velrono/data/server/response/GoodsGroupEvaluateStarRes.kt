/*
 * Carries a product's star rating summary parsed by Gson; when "data" is missing, the defaults
 * give an empty star string and an empty rate list.
 */
package com.velrono.data.server.response

import androidx.annotation.Keep
import com.velrono.data.server.entity.EvaluateBean
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

/**
 * DESM: 商品评价星级Res
 *
 */
@Keep
data class GoodsGroupEvaluateStarRes(
    @SerializedName("data")
    val data: GoodsGroupEvaluateStarInfo = GoodsGroupEvaluateStarInfo()
) : BaseRes() {
    /**
     * Only myCommentList may be null; star and starRateList default to empty values.
     */
    @Keep
    data class GoodsGroupEvaluateStarInfo(
        @SerializedName("myCommentList") val myCommentList: List<EvaluateBean>? = null, // 我的评价集合
        @SerializedName("star") val star: String = "", // 综合评价
        @SerializedName("starRateList") val starRateList: List<Double> = emptyList() // 各星级的评价比例
    )
}
