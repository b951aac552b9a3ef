/*
 * Extends the sort record with first and second level category IDs, a display name, elective
 * flags, a drag flag and an integer type, and sends all of it through an Android Parcel.
 * writeToParcel first lets the superclass write category, sort and isInStudyPlan, then writes its
 * own list, which repeats those three. The Parcel constructor reads in exactly the same sequence,
 * so its later reads overwrite the values super(in) set. getName and isDragEnable answer the
 * listener interface from categoryName and isDragEnable.
 */
package com.velrono.data.server.sc.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学习中心 服务端商品分类数据
 */
public class SCGoodsProductCategory extends SCGoodsProductCategorySort {
    public long firstCategory;// 一级分类ID

    public long secondCategory;// 二级分类ID

    public String categoryName;// 分类名称

    public boolean hideElective;// hideElective: 是否隐藏选修

    public boolean hasElective;// hasElective: 是否有选修课

    /**
     * Starts true for objects built with the no-arg constructor; the Parcel constructor replaces
     * it with whatever byte was written.
     */
    public boolean isDragEnable = true;// 是否支持拖动

    protected int type;

    public SCGoodsProductCategory() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.category);
        dest.writeLong(this.firstCategory);
        dest.writeLong(this.secondCategory);
        dest.writeString(this.categoryName);
        // Booleans travel as one byte, 1 or 0, and come back true for any nonzero byte, so
        // hideElective true writes 1 and reads back true.
        dest.writeByte(this.hideElective ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasElective ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sort);
        dest.writeByte(this.isDragEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInStudyPlan ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
    }

    /**
     * Each read must match the type and position of its write, and inserting a field in only one
     * method shifts every later value; for example, the categoryName read would then land on bytes
     * written as a long.
     */
    protected SCGoodsProductCategory(Parcel in) {
        super(in);
        this.category = in.readLong();
        this.firstCategory = in.readLong();
        this.secondCategory = in.readLong();
        this.categoryName = in.readString();
        this.hideElective = in.readByte() != 0;
        this.hasElective = in.readByte() != 0;
        this.sort = in.readInt();
        this.isDragEnable = in.readByte() != 0;
        this.isInStudyPlan = in.readByte() != 0;
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<SCGoodsProductCategory> CREATOR = new Parcelable.Creator<SCGoodsProductCategory>() {
        @Override
        public SCGoodsProductCategory createFromParcel(Parcel source) {
            return new SCGoodsProductCategory(source);
        }

        @Override
        public SCGoodsProductCategory[] newArray(int size) {
            return new SCGoodsProductCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIsInStudyPlan() {
        return isInStudyPlan;
    }

    public void setIsInStudyPlan(boolean inStudyPlan) {
        isInStudyPlan = inStudyPlan;
    }

    @Override
    public String getName() {
        return categoryName;
    }

    @Override
    public boolean isDragEnable() {
        return isDragEnable;
    }

    @Override
    public String toString() {
        return "SCGoodsProductCategory{" +
                "category=" + category +
                ", firstCategory=" + firstCategory +
                ", secondCategory=" + secondCategory +
                ", categoryName='" + categoryName + '\'' +
                ", hideElective=" + hideElective +
                ", hasElective=" + hasElective +
                ", sort=" + sort +
                ", isDragEnable=" + isDragEnable +
                ", isInStudyPlan=" + isInStudyPlan +
                ", type=" + type +
                '}';
    }
}
