/*
 * Gson-mapped description of one study stage: lesson, hour and week counts, remark texts, teacher
 * names and a numeric product type. getCourseForm turns that product type into a Chinese
 * course-form label for display. Every constructor parameter has a default, so Kotlin also emits a
 * no-argument constructor that Gson can use.
 */
package com.velrono.data.server.sc.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class StageExplainBean(
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("lessonHourRemark")
    val lessonHourRemark: String = "",
    @SerializedName("lessonHourTotal")
    val lessonHourTotal: Int? = 0,
    @SerializedName("lessonNum")
    val lessonNum: Int? = 0,
    @SerializedName("masterProductRemark")
    val masterProductRemark: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("otherProductRemark")
    val otherProductRemark: String = "",
    @SerializedName("predictUpdateMonth")
    val predictUpdateMonth: String = "",
    @SerializedName("productType")
    val productType: Int? = -1,
    @SerializedName("singleCategoryTime")
    val singleCategoryTime: Long? = 0,
    @SerializedName("studyPurpose")
    val studyPurpose: String? = "",
    @SerializedName("studyWeekNum")
    val studyWeekNum: Int = 0,
    @SerializedName("topicProductRemark")
    val topicProductRemark: String = "",
    @SerializedName("teacherNames")
    val teacherNames: String = ""
) {
    fun getCourseForm(): String{
        var form = ""
        // Each listed code maps to one label. Null, the default -1 and any unlisted code match no
        // branch, so the empty string is returned. For example, productType 13 yields 直播, while 7
        // yields an empty string.
        when(this.productType){
            0 -> {form = "录播"}
            23 -> {form = "互动课"}
            15 -> {form = "内部资料"}
            13 -> {form = "直播"}
            24 -> {form = "音频课"}
            25 -> {form = "第三方产品"}
            2->{form = "电子试卷"}
        }
        return form
    }
}
