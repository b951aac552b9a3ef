package com.lorlanex.android.tiku.ui.exerciserecord.response.paper

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 试卷测验记录
 */
@Keep
data class PaperRecordDataBean(
        @SerializedName("list") val dataList: List<PaperRecordDataListBean>,
        @SerializedName("total") val total: Int
)
