package com.velrono.data.server.helpcenter.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

/**
 * 帮助与中心->购课售后
 * 获取购课售后下所有问题接口返回数据模型定义
 */
@Keep
data class OrderProblemListRes(
    @SerializedName("data") val data: HotProblemListRes.DataBean?
) : BaseRes()
