package com.velrono.data.server.mall.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * @description
 * 商城定制TAB Bean
 */
@Keep
data class AppCustomTabDataBean(
        @SerializedName("directType")
        val directType: Int?,
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("pic")
        val pic: String?,
        @SerializedName("sort")
        val sort: Int = 0,
        @SerializedName("title")
        val title: String?,
        @SerializedName("url")
        val url: String?
)
