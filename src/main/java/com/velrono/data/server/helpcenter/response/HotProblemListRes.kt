package com.velrono.data.server.helpcenter.response

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

import kotlinx.parcelize.Parcelize

/**
 * 热门问题列表接口
 */
@Keep
data class HotProblemListRes(
    @SerializedName("data") val data: List<DataBean>?
) : BaseRes() {

    /**
     * One group of hot problems; the same shape is reused as the payload of the order problem list
     * response.
     */
    @Keep
    data class DataBean(
        @SerializedName("groupName") val groupName: String?,
        @SerializedName("hotProblemVoList") val hotProblemVoList: List<HotProblemVo>?,
        @SerializedName("type") val type: Int?
    ) {

        /**
         * Parcelable so an item can be passed between screens; a missing "id" is meant to read as
         * 0.
         */
        @Keep
        @Parcelize
        data class HotProblemVo(
            @SerializedName("content") val content: String?,
            @SerializedName("id") val id: Int = 0,
            @SerializedName("title") val title: String?
        ) : Parcelable
    }
}
