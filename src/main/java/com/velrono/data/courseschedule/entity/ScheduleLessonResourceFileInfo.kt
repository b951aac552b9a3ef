package com.velrono.data.courseschedule.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable, so it can be passed in a Bundle or Intent. fileResourceList is null when the JSON
 * lacks it.
 */
@Parcelize
class ScheduleLessonResourceFileInfo(

        @SerializedName("fileResourceList")
        var fileResourceList: List<LessonResourceFile>? = null,

        @SerializedName(value = "type")
        var type: Int = 0

) : Parcelable
