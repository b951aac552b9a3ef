/*
 * Study-plan explanation config, mapped from JSON by Gson and passed between Android components as
 * a Parcelable. The no-argument constructor serves Gson and direct creation. The Parcel
 * constructor, called by CREATOR, rebuilds an instance by reading values in exactly the order
 * writeToParcel writes them. A round trip turns null strings into empty strings and null numbers
 * into 0.
 */
package com.velrono.data.server.sc.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 学习规划说明后台配置（升学一站式）
 */
@Keep
open class StudyPlanExplain() : Parcelable {
    @SerializedName("id") // 学习规划id
    open var id: Long = 0

    @SerializedName("alias")
    open var alias: String? = ""

    @SerializedName("createDate")
    open var createDate: String? = ""

    @SerializedName("defaultFlag")
    open var defaultFlag: Int? = null

    @SerializedName("delFlag")
    open var delFlag: Int? = null

    @SerializedName("description")
    open var description: String = ""

    @SerializedName("goodsId")
    open var goodsId: Int = 0

    @SerializedName("lessonHourRemark")
    open var lessonHourRemark: String? = null

    @SerializedName("lessonHourTotal")
    open var lessonHourTotal: Int? = null

    @SerializedName("lessonNum")
    open var lessonNum: Int? = null

    @SerializedName("masterProductRemark")
    open var masterProductRemark: String = ""

    @SerializedName("name")
    open var name: String? = ""

    @SerializedName("otherProductRemark")
    open var otherProductRemark: String = ""

    @SerializedName("planFlag")
    open var planFlag: Int? = 0

    @SerializedName("planMouldId")
    open var planMouldId: Int? = 0

    @SerializedName("stageRemark")
    open var stageRemark: String? = ""

    @SerializedName("status")
    open var status: Int = 0

    @SerializedName("studyWeekNum")
    open var studyWeekNum: Int? = 0

    @SerializedName("studyWeekNumRemark")
    open var studyWeekNumRemark: String = ""

    @SerializedName("topicProductRemark")
    open var topicProductRemark: String = ""

    @SerializedName("updateDate")
    open var updateDate: String? = ""

    /**
     * A Parcel carries no field names, only position, so this read order must match writeToParcel
     * exactly. Adding or moving a field on one side alone misaligns every later value.
     */
    constructor(parcel: Parcel) : this() {
        // A null string comes back as an empty string. For example, lessonHourRemark defaults to
        // null and returns as "".
        alias = parcel.readString() ?: ""
        createDate = parcel.readString() ?: ""
        // The writer stores null as 0, so after a round trip the nullable Int fields are never
        // null. Null and 0 cannot be told apart.
        defaultFlag = parcel.readInt()
        delFlag = parcel.readInt()
        description = parcel.readString() ?: ""
        goodsId = parcel.readInt()
        // id is read seventh with readLong, matching writeLong in the same position.
        id = parcel.readLong()
        lessonHourRemark = parcel.readString() ?: ""
        lessonHourTotal = parcel.readInt()
        lessonNum = parcel.readInt()
        masterProductRemark = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        otherProductRemark = parcel.readString() ?: ""
        planFlag = parcel.readInt()
        planMouldId = parcel.readInt()
        stageRemark = parcel.readString() ?: ""
        status = parcel.readInt()
        studyWeekNum = parcel.readInt()
        studyWeekNumRemark = parcel.readString() ?: ""
        topicProductRemark = parcel.readString() ?: ""
        updateDate = parcel.readString() ?: ""
    }

    /**
     * This write order defines the parcel layout; any change must be mirrored in the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alias)
        parcel.writeString(createDate)
        parcel.writeInt(defaultFlag ?: 0)
        parcel.writeInt(delFlag ?: 0)
        parcel.writeString(description)
        parcel.writeInt(goodsId)
        parcel.writeLong(id)
        parcel.writeString(lessonHourRemark)
        parcel.writeInt(lessonHourTotal ?: 0)
        parcel.writeInt(lessonNum ?: 0)
        parcel.writeString(masterProductRemark)
        parcel.writeString(name)
        parcel.writeString(otherProductRemark)
        parcel.writeInt(planFlag ?: 0)
        parcel.writeInt(planMouldId ?: 0)
        parcel.writeString(stageRemark)
        parcel.writeInt(status)
        parcel.writeInt(studyWeekNum ?: 0)
        parcel.writeString(studyWeekNumRemark)
        parcel.writeString(topicProductRemark)
        parcel.writeString(updateDate)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a Parcelable's creator through the static CREATOR field, which this named
     * companion object provides.
     */
    companion object CREATOR : Parcelable.Creator<StudyPlanExplain> {
        override fun createFromParcel(parcel: Parcel): StudyPlanExplain {
            return StudyPlanExplain(parcel)
        }

        /**
         * Allocates slots only; every element starts as null.
         */
        override fun newArray(size: Int): Array<StudyPlanExplain?> {
            return arrayOfNulls(size)
        }
    }
}
