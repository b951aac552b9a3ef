/*
 * Holds Parcelable ebook identifiers and options so they can pass between Android components.
 * writeToParcel writes the fields, and the Parcel constructor reads them back in the same order.
 */
package com.lorlanex.android.service.ebook

import android.os.Parcel
import android.os.Parcelable

data class EbookExtra(
    val goodsId: Long,
    val objId: Long,
    val objType: Int,
    val bookName: String? = null,
    val isUpdate: Int = 0,
): Parcelable {

    /**
     * Reads long, long, int, string, int, in the order writeToParcel writes them. Reordering
     * either side would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(goodsId)
        parcel.writeLong(objId)
        parcel.writeInt(objType)
        // A null bookName round-trips, because readString returns null for it.
        parcel.writeString(bookName)
        parcel.writeInt(isUpdate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android uses to unparcel.
     */
    companion object CREATOR : Parcelable.Creator<EbookExtra> {
        override fun createFromParcel(parcel: Parcel): EbookExtra {
            return EbookExtra(parcel)
        }

        override fun newArray(size: Int): Array<EbookExtra?> {
            return arrayOfNulls(size)
        }
    }
}
