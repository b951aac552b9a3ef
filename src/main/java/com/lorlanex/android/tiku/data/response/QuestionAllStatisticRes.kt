/*
 * Response holding a single question's statistics under "data", the one-item counterpart of
 * QuestionAllStatisticListRes.
 */
package com.lorlanex.android.tiku.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

@Keep
data class QuestionAllStatisticRes(@SerializedName("data") val dataBean: QuestionAllStatisticDataBean) : BaseRes() {
}
