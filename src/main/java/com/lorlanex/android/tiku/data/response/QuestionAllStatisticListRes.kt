/*
 * Response whose nullable "data" list holds statistics for several questions, so callers handle
 * both null and empty lists.
 */
package com.lorlanex.android.tiku.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

@Keep
data class QuestionAllStatisticListRes(@SerializedName("data") val dataBean: List<QuestionAllStatisticDataBean>?) : BaseRes()
