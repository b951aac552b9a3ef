/*
 * Groups a list of lesson resource files with a type code. It is parcelled by delegating each list
 * element to LessonResourceFile.CREATOR.
 */
package com.velrono.data.courseschedule.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ScheduleLessonResourceFileInfo(

        @SerializedName("fileResourceList")
        var fileResourceList: List<LessonResourceFile>? = null,

        @SerializedName(value = "type")
        var type: Int = 0

) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeTypedList and createTypedArrayList handle a null list symmetrically, and the type
        // must follow the list to match the read order.
        dest.writeTypedList(fileResourceList)
        dest.writeInt(type)
    }

    companion object CREATOR : Parcelable.Creator<ScheduleLessonResourceFileInfo> {
        override fun createFromParcel(src: Parcel) =
            ScheduleLessonResourceFileInfo(src.createTypedArrayList(LessonResourceFile.CREATOR), src.readInt())
        override fun newArray(size: Int) = arrayOfNulls<ScheduleLessonResourceFileInfo>(size)
    }
}
