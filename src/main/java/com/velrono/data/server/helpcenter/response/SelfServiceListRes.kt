/*
 * Holds a help-center self-service list that Gson reads from JSON, extending BaseRes; the "data"
 * array maps to a mutable list of entries, which is null when the key is missing.
 */
package com.velrono.data.server.helpcenter.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

/**
 * DESC：自助服务列表Res
 */
@Keep
data class SelfServiceListRes(@SerializedName(value = "data")
                              val data: MutableList<Data>?) : BaseRes() {
    /**
     * Every entry field is nullable, so callers must check each one before use.
     */
    @Keep
    data class Data(@SerializedName(value = "id")
                    val id: Int?,
                    @SerializedName(value = "pic")
                    val pic: String?,
                    @SerializedName(value = "title")
                    val title: String?,
                    @SerializedName(value = "type")
                    val type: Int?,
                    @SerializedName(value = "url")
                    val url: String?
    )
}
