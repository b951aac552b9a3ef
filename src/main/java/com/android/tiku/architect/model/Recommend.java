/*
 * Describes a recommended paid lesson, carries it between components as a Parcelable, and reports
 * whether its discount window is still open. The nullable wrapper fields id, groupId, oldPrice,
 * price and subjectId go through writeValue/readValue, which preserve null. writeToParcel and the
 * Parcel constructor must list fields in the same order.
 */
package com.android.tiku.architect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Recommend implements Parcelable {

    public Integer id;
    public Integer groupId;
    public Float oldPrice;
    public Float price;
    public String lessonName;
    public String timeArrange;
    public String teacher;
    public String marketingTag;
    public String lessonIntroduce;
    public String teacherIntroduce;
    public String curriculumSchedule;
    public Integer subjectId;
    public String idoneityPersons;
    public Long startTime;
    public Long endTime;
    public Integer marketingOpt;
    public Integer purchaser;
    public Integer stock;
    public String shareImg;

    /**
     * Prints only the identifying and price fields, leaving the long text fields out of the
     * output.
     */
    @Override
    public String toString() {
        return "Recommend{" +
                "id=" + id +
                ", groupId=" + groupId +
                ", oldPrice=" + oldPrice +
                ", price=" + price +
                ", lessonName='" + lessonName + '\'' +
                ", subjectId=" + subjectId +
                '}';
    }

    public Recommend() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.groupId);
        dest.writeValue(this.oldPrice);
        dest.writeValue(this.price);
        dest.writeString(this.lessonName);
        dest.writeString(this.timeArrange);
        dest.writeString(this.teacher);
        dest.writeString(this.marketingTag);
        dest.writeString(this.lessonIntroduce);
        dest.writeString(this.teacherIntroduce);
        dest.writeString(this.curriculumSchedule);
        dest.writeValue(this.subjectId);
        dest.writeString(this.idoneityPersons);
        // startTime, endTime, marketingOpt, purchaser and stock are unboxed for writeLong and
        // writeInt, so they must be non-null before parcelling. After a round trip they always
        // come back non-null.
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.marketingOpt);
        dest.writeInt(this.purchaser);
        dest.writeInt(this.stock);
        dest.writeString(this.shareImg);
    }

    protected Recommend(Parcel in) {
        // Each read mirrors the matching write in order. readValue returns the same boxed type, or
        // null, that writeValue stored.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.groupId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.oldPrice = (Float) in.readValue(Float.class.getClassLoader());
        this.price = (Float) in.readValue(Float.class.getClassLoader());
        this.lessonName = in.readString();
        this.timeArrange = in.readString();
        this.teacher = in.readString();
        this.marketingTag = in.readString();
        this.lessonIntroduce = in.readString();
        this.teacherIntroduce = in.readString();
        this.curriculumSchedule = in.readString();
        this.subjectId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.idoneityPersons = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.marketingOpt = in.readInt();
        this.purchaser = in.readInt();
        this.stock = in.readInt();
        this.shareImg = in.readString();
    }

    public static final Parcelable.Creator<Recommend> CREATOR = new Parcelable.Creator<Recommend>() {
        @Override
        public Recommend createFromParcel(Parcel source) {
            return new Recommend(source);
        }

        @Override
        public Recommend[] newArray(int size) {
            return new Recommend[size];
        }
    };

    /**
     * True only while a non-zero endTime, treated as seconds and scaled by 1000, is later than the
     * current millisecond clock. For example, endTime 2000000000 becomes 2000000000000 ms and
     * stays true until the clock passes it. A null or zero endTime gives false.
     */
    public boolean isDiscountedLimit() {
        Long discountedEndTime = endTime;
        return (discountedEndTime != null && discountedEndTime != 0 && discountedEndTime * 1000 > System.currentTimeMillis());
    }
}
