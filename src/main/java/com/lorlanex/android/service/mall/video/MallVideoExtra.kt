/*
 * A Parcelable set of video article parameters. writeToParcel writes eight fields, and the Parcel
 * constructor reads them back in exactly that sequence. The companion is both the CREATOR and the
 * holder of the scene constants.
 */
package com.lorlanex.android.service.mall.video

import android.os.Parcel
import android.os.Parcelable

data class MallVideoExtra(
    val articleId: Long,
    val secondCategoryId: Int,
    val belongPage: String? = null,
    val belongSeat: String? = null,
    val seatNum: String? = null,
    val strategyId: Int = 0,
    val strategyTop: Int = 0,
    val scene: Int = SCENE_SECONDARY,
) : Parcelable {
    /**
     * Reads long, int, three strings, then three ints. This mirrors writeToParcel, so both sides
     * must change together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(articleId)
        parcel.writeInt(secondCategoryId)
        // The three nullable strings round-trip as null, because writeString accepts null and
        // readString returns it.
        parcel.writeString(belongPage)
        parcel.writeString(belongSeat)
        parcel.writeString(seatNum)
        parcel.writeInt(strategyId)
        parcel.writeInt(strategyTop)
        parcel.writeInt(scene)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents() = 0


    companion object CREATOR : Parcelable.Creator<MallVideoExtra> {
        /**
         * Possible values of scene. The constructor default is SCENE_SECONDARY.
         */
        const val SCENE_PRIMARY = 1
        const val SCENE_SECONDARY = 2

        override fun createFromParcel(parcel: Parcel): MallVideoExtra {
            return MallVideoExtra(parcel)
        }

        override fun newArray(size: Int): Array<MallVideoExtra?> {
            return arrayOfNulls(size)
        }
    }

}
