/*
 * Models the hot question list reply as groups. Each DataBean has a name, a type and a list of
 * HotProblemVo entries, and OrderProblemListRes reuses DataBean for its data. HotProblemVo
 * implements Parcelable so an entry can travel in a Bundle or Intent.
 */
package com.velrono.data.server.helpcenter.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

/**
 * 热门问题列表接口
 */
@Keep
data class HotProblemListRes(
    @SerializedName("data") val data: List<DataBean>?
) : BaseRes() {

    @Keep
    data class DataBean(
        @SerializedName("groupName") val groupName: String?,
        @SerializedName("hotProblemVoList") val hotProblemVoList: List<HotProblemVo>?,
        @SerializedName("type") val type: Int?
    ) {

        @Keep
        data class HotProblemVo(
            @SerializedName("content") val content: String?,
            @SerializedName("id") val id: Int = 0,
            @SerializedName("title") val title: String?
        ) : Parcelable {
            override fun describeContents() = 0

            /**
             * Writes content, id and title in the same order that createFromParcel reads them
             * back. Changing one order without the other swaps the fields.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(content)
                dest.writeInt(id)
                dest.writeString(title)
            }

            /**
             * Named CREATOR so the class gets the static CREATOR field that Parcelable unpacking
             * looks up.
             */
            companion object CREATOR : Parcelable.Creator<HotProblemVo> {
                override fun createFromParcel(src: Parcel) = HotProblemVo(src.readString(), src.readInt(), src.readString())
                override fun newArray(size: Int) = arrayOfNulls<HotProblemVo>(size)
            }
        }
    }
}
