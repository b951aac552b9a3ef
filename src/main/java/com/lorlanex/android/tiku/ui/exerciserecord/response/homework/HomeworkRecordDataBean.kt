/*
 * Holds one page of homework records parsed by Gson, with the server's "total" count alongside the
 * list.
 */
package com.lorlanex.android.tiku.ui.exerciserecord.response.homework

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HomeworkRecordDataBean(@SerializedName("list") val dataList: List<HomeworkRecordDataListBean>,
                                  @SerializedName("total") val total: Int
)
