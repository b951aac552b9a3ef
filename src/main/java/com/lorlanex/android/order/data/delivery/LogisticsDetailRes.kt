/*
 * Gson model of the tracking-detail reply. BaseRes supplies the status block, and data wraps the
 * Step list with the server's total. Each Step pairs a time string with its text, and @Keep stops
 * code shrinking from renaming the classes Gson fills by reflection.
 */
package com.lorlanex.android.order.data.delivery

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

/**
 * The tracking steps of one shipment, newest first; data stays null when the server omits it.
 */
@Keep
data class LogisticsDetailRes(
        @SerializedName("data")
        val `data`: DataBean? = null
) : BaseRes() {
    @Keep
    data class DataBean(
            @SerializedName("list")
            val list: List<Step>? = null,
            @SerializedName("total")
            val total: Int = 0
    )

    @Keep
    data class Step(
            @SerializedName("time")
            val time: String? = "",
            @SerializedName("context")
            val context: String? = ""
    )
}
