/*
 * Wraps the homework record payload under the "data" key and extends BaseRes. Because data is
 * nullable, a response without that key parses to null.
 */
package com.lorlanex.android.tiku.ui.exerciserecord.response.homework

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

@Keep
data class HomeworkRecordRes(
        @SerializedName("data") val data: HomeworkRecordDataBean?
) : BaseRes()
