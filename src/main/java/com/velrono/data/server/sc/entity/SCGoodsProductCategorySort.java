/*
 * Parcelable base record holding a category ID, a sort value and a study-plan flag. It also
 * answers the category listener interface with defaults: an empty name, dragging enabled, and a
 * setIsDragEnable that does nothing. Subclasses chain to its Parcel constructor and its
 * writeToParcel, so these three fields always occupy the start of the parcel.
 */
package com.velrono.data.server.sc.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrono.data.server.studycenter.listener.ICategoryMgrListener;

public class SCGoodsProductCategorySort implements Parcelable, ICategoryMgrListener {
    public long category;

    public int sort;

    public boolean isInStudyPlan;

    public SCGoodsProductCategorySort() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.category);
        dest.writeInt(this.sort);
        dest.writeByte(this.isInStudyPlan ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads long, int, byte in the order writeToParcel wrote them; a nonzero byte becomes true.
     */
    public SCGoodsProductCategorySort(Parcel in) {
        this.category = in.readLong();
        this.sort = in.readInt();
        this.isInStudyPlan = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SCGoodsProductCategorySort> CREATOR = new Parcelable.Creator<SCGoodsProductCategorySort>() {
        @Override
        public SCGoodsProductCategorySort createFromParcel(Parcel source) {
            return new SCGoodsProductCategorySort(source);
        }

        @Override
        public SCGoodsProductCategorySort[] newArray(int size) {
            return new SCGoodsProductCategorySort[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isInStudyPlan() {
        return isInStudyPlan;
    }

    public void setInStudyPlan(boolean inStudyPlan) {
        isInStudyPlan = inStudyPlan;
    }

    /**
     * Returns an empty string rather than null; the subclass supplies the real name.
     */
    @Override
    public String getName() {
        return "";
    }

    @Override
    public boolean isDragEnable() {
        return true;
    }

    @Override
    public void setIsDragEnable() {

    }
}
