/*
 * Gson model of the shipment-list reply, read the same way as LogisticsDetailRes. BaseRes supplies
 * the status, and data wraps one page of Logistics with the server's total. A shipment's
 * deliveryNo is the value used to fetch its tracking steps.
 */
package com.lorlanex.android.order.data.delivery

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

/**
 * One page of an order's shipments; data stays null when the server omits it.
 */
@Keep
data class LogisticsListRes(
        @SerializedName("data")
        val `data`: DataBean? = null
) : BaseRes() {
    @Keep
    data class DataBean(
            @SerializedName("list")
            val list: List<Logistics>? = null,
            @SerializedName("total")
            val total: Int = 0
    )

    /** A shipment; deliveryNo is the key of its detail (LogisticsDetailRes). */
    @Keep
    data class Logistics(
            @SerializedName("deliveryNo")
            val deliveryNo: String? = "",
            @SerializedName("deliveryName")
            val deliveryName: String? = ""
    )
}
