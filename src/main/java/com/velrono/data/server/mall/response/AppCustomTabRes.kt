package com.velrono.data.server.mall.response

import androidx.annotation.Keep
import com.velrono.data.server.mall.bean.AppCustomTabDataBean
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

/**
 * @description
 * 商城定制TAB Res
 */
@Keep
data class AppCustomTabRes(
        @SerializedName(value = "data")
        val dataBean: MutableList<AppCustomTabDataBean>? = null
): BaseRes()
