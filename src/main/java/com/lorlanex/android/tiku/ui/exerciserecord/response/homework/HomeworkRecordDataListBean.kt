/*
 * Maps one homework record entry from JSON through Gson, and the @SerializedName keys let each
 * Kotlin property name differ from its JSON key.
 */
package com.lorlanex.android.tiku.ui.exerciserecord.response.homework

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HomeworkRecordDataListBean(
        @SerializedName("boxId") val boxId: Int,
        @SerializedName("createDate") val createDate: Long,
        @SerializedName("homeworkId") val homeworkId: Long,
        @SerializedName("homeworkName") val homeworkName: String,
        @SerializedName("id") val id: Int,
        @SerializedName("num") val num: Int,
        @SerializedName("randomType") val randomType: Int,
        @SerializedName("rightCount") val rightCount: Int,
        @SerializedName("state") val state: Int,
        @SerializedName("uid") val uid: Long,
        @SerializedName("updateDate") val updateDate: Long,
        @SerializedName("userHomeworkId") val userHomeworkId: Long
)
