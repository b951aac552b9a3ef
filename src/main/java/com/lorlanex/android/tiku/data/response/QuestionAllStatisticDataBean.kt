/*
 * Holds answer statistics for one question; isValid accepts them only when both rightRate and
 * answerNum are positive, so rightRate 0.5 with 0 answers gives false.
 */
package com.lorlanex.android.tiku.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuestionAllStatisticDataBean(
    @SerializedName("answerNum") val answerNum: Int,
    @SerializedName("errorProneChoose") val errorProneChoose: String,
    @SerializedName("rightRate") val rightRate: Double,
    @SerializedName("questionId") val questionId: Long?,
) {
    // 是否有效
    fun isValid(): Boolean = rightRate > 0.0 && answerNum > 0

}
