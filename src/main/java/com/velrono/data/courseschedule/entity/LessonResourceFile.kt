package com.velrono.data.courseschedule.entity

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Keep stops shrinking from renaming these fields, because Gson maps JSON to them by name.
 */
@Keep
@Parcelize
class LessonResourceFile(
        @SerializedName(value = "name")
        var name: String? = null,
        @SerializedName(value = "url")
        var url: String? = null,
        @SerializedName(value = "downloadUrl")
        var downloadUrl: String? = null,
        @SerializedName(value = "fileName")
        var fileName: String? = null,
        @SerializedName(value = "size")
        var size: Long = 0,
        @SerializedName(value = "format")
        var format: String? = null,
        @SerializedName(value = "id")
        var id: Long = 0,
        @SerializedName(value = "isShare")
        var isShareReward: Int = 0
) : Parcelable
