/*
 * Study plan record mapped by Gson field names and kept by @Keep, with defaults 0, empty text and
 * 0 until set.
 */
package com.velrono.data.server.sc.reponse

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class StudyPlanBean {
    @SerializedName("planId")
    val planId: Long? = 0L
    @SerializedName("planName")
    val planName: String? = ""
    @SerializedName("haveStudyPlanService")
    var haveStudyPlanService = 0
        private set
}
