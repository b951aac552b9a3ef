/*
 * Models a help-center hot question detail reply: the BaseRes fields plus a nullable data object
 * whose content, id and title may each be null.
 */
package com.velrono.data.server.helpcenter.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

/**
 * 帮助与中心->热门
 * 问题详情接口返回数据模型定义
 */
@Keep
data class HotProblemDetailRes(
    @SerializedName("data") val data: Data?
) : BaseRes() {

    @Keep
    data class Data(
        @SerializedName("content") val content: String?,
        @SerializedName("id") val id: Int?,
        @SerializedName("title") val title: String?
    )
}
