/*
 * Holds a total count and a list of CourseRecordDetailBean items and can be passed through an
 * Android Parcel. writeToParcel and the Parcel constructor form a pair: the constructor must read
 * back the same fields in the same order they were written. CREATOR is what Android calls to
 * rebuild an instance or an array of them.
 */
package com.velrono.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RecordDetailListModel implements Parcelable {
    private List<CourseRecordDetailBean> recordDetails;
    /**
     * total is set separately from the list, so nothing here keeps it equal to
     * recordDetails.size().
     */
    private int total;

    public RecordDetailListModel() {
    }

    public RecordDetailListModel(int total, List<CourseRecordDetailBean> recordDetails) {
        this.total = total;
        this.recordDetails = recordDetails;
    }

    public List<CourseRecordDetailBean> getRecordDetails() {
        return recordDetails;
    }

    public int getTotal() {
        return total;
    }

    public void setRecordDetails(List<CourseRecordDetailBean> recordDetails) {
        this.recordDetails = recordDetails;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // total is written before the list, and the Parcel constructor depends on that order.
        dest.writeInt(this.total);
        dest.writeList(this.recordDetails);
    }

    protected RecordDetailListModel(Parcel in) {
        this.total = in.readInt();
        // The list is rebuilt as a new ArrayList, and its elements are read with the bean's class
        // loader so their class can be found when unparcelling.
        this.recordDetails = new ArrayList<CourseRecordDetailBean>();
        in.readList(this.recordDetails, CourseRecordDetailBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<RecordDetailListModel> CREATOR = new Parcelable.Creator<RecordDetailListModel>() {
        @Override
        public RecordDetailListModel createFromParcel(Parcel source) {
            return new RecordDetailListModel(source);
        }

        @Override
        public RecordDetailListModel[] newArray(int size) {
            return new RecordDetailListModel[size];
        }
    };
}
