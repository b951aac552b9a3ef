/*
 * Carries whether goods can be commented on, as parsed from JSON by Gson under BaseRes.
 */
package com.velrono.data.server.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

/**
 * DESM: 查询商品是否可评价Res
 *
 */
@Keep
data class CanCommentRes(
    @SerializedName("data")
    val data: CanCommentInfo = CanCommentInfo()
) : BaseRes() {
    /**
     * A missing msg or status falls back to empty text and zero.
     */
    @Keep
    data class CanCommentInfo(
        @SerializedName("msg") val msg: String = "",
        @SerializedName("status") val status: Int = 0
    )
}
