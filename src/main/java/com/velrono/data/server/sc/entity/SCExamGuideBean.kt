/*
 * Gson-mapped exam-guidance data holding two single resource videos, a list of category videos, a
 * study-plan resource and a hide-all flag.
 */
package com.velrono.data.server.sc.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 描述：升学一站式学习指导-资源视频、推荐资源
 */
@Keep
class SCExamGuideBean {
    @SerializedName("examGuidanceResourceVideo")
    var examGuidanceResourceVideo: SCExamGuideResourceVideoBean? = null

    @SerializedName("studyMethodResourceVideo")
    var studyMethodResourceVideo: SCExamGuideResourceVideoBean? = null

    @SerializedName("categoryFeatureList")
    var categoryFeatureList: List<SCExamGuideResourceVideoBean>? = null

    /**
     * Holds only the nested ResourceInfo, a name and download URL, so it has no quality URLs and
     * no getPlayUrl.
     */
    var studyPlanResourceVideo: SCExamGuideResourceVideoBean.ResourceInfo? = null

    var isAllHide = false
}
