/*
 * Response envelope in which Gson maps the JSON key data into a nullable page of paper records,
 * next to BaseRes fields.
 */
package com.lorlanex.android.tiku.ui.exerciserecord.response.paper

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

@Keep
data class PaperRecordRes(
        @SerializedName("data") val data: PaperRecordDataBean?
) : BaseRes()
