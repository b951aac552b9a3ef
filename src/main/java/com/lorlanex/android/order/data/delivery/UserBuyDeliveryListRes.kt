/*
 * Gson response for the delivery contact list. data holds one entry per order, with the address
 * and contact fields that userBuyDeliveryConfirm posts back, plus order details and nested
 * UserBuyDelivery items. @Keep preserves class and field names through code shrinking, so Gson's
 * reflection still matches them.
 */
package com.lorlanex.android.order.data.delivery

import androidx.annotation.Keep
import com.velrono.data.server.entity.UserBuyDelivery
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

@Keep
data class UserBuyDeliveryListRes(
        @SerializedName("data")
        val `data`: List<DataBean>? = null
) : BaseRes() {
    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use.
     * Keys missing from the JSON therefore keep these defaults, but an explicit JSON null still
     * makes the nullable strings and list null.
     */
    @Keep
    data class DataBean(
            @SerializedName("address")
            val address: String? = "",
            @SerializedName("addressConfirmStatus")
            val addressConfirmStatus: Int = 0,
            @SerializedName("addressDetail")
            val addressDetail: String? = "",
            @SerializedName("dependOrder")
            val dependOrder: Int = 0,
            @SerializedName("mobile")
            val mobile: String? = "",
            @SerializedName("morderId")
            val mOrderId: Long = 0L,
            @SerializedName("name")
            val name: String? = "",
            @SerializedName("orderId")
            val orderId: Long = 0L,
            @SerializedName("orderIdStr")
            val orderIdStr: String? = "",
            @SerializedName("orderMoney")
            val orderMoney: Double = 0.0,
            @SerializedName("orderName")
            val orderName: String? = "",
            @SerializedName("userBuyDeliveryList")
            val userBuyDeliveryList: List<UserBuyDelivery>? = null
    )
}
