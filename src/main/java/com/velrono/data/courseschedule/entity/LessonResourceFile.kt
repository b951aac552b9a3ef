/*
 * Holds one lesson resource file that is filled from JSON by Gson and passed between Android
 * components as a Parcelable.
 */
package com.velrono.data.courseschedule.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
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
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order (name, url, downloadUrl, fileName, size, format, id, isShareReward) must
     * match the read order in createFromParcel exactly, or fields will be read into the wrong
     * properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name); dest.writeString(url); dest.writeString(downloadUrl); dest.writeString(fileName)
        dest.writeLong(size); dest.writeString(format); dest.writeLong(id); dest.writeInt(isShareReward)
    }

    companion object CREATOR : Parcelable.Creator<LessonResourceFile> {
        override fun createFromParcel(src: Parcel) = LessonResourceFile(src.readString(), src.readString(),
            src.readString(), src.readString(), src.readLong(), src.readString(), src.readLong(), src.readInt())
        override fun newArray(size: Int) = arrayOfNulls<LessonResourceFile>(size)
    }
}
