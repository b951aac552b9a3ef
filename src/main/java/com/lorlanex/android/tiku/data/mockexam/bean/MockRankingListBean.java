/*
 * Made Parcelable so that rows can be written into a Parcel. CREATOR is the static factory Android
 * uses to rebuild a single instance, or an array of a given size, from that Parcel.
 */
package com.lorlanex.android.tiku.data.mockexam.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One row of a mock exam's ranking list (no caller reads its fields yet). */
public class MockRankingListBean implements Parcelable {

    public MockRankingListBean() {
    }

    protected MockRankingListBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added must be written here and read back in the Parcel constructor in the same
     * order, or unparcelling reads the wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<MockRankingListBean> CREATOR = new Creator<MockRankingListBean>() {
        @Override
        public MockRankingListBean createFromParcel(Parcel source) {
            return new MockRankingListBean(source);
        }

        @Override
        public MockRankingListBean[] newArray(int size) {
            return new MockRankingListBean[size];
        }
    };
}
