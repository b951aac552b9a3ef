/*
 * Gson response for the confirm-count endpoint, with the integer count in data beside BaseRes
 * fields.
 */
package com.lorlanex.android.order.data.delivery

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

@Keep
data class UserBuyDeliveryConfirmCountRes(
        @SerializedName("data")
        val `data`: Int
) : BaseRes()
