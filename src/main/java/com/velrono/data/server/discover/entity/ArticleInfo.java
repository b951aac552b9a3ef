/*
 * Parcelable article that puts no data in the parcel, so a copy made from a parcel has only
 * default state.
 */
package com.velrono.data.server.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article of the discover feed.
 */
public class ArticleInfo implements Parcelable {
    public ArticleInfo() {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing; the two must change together
     * and in the same order.
     */
    protected ArticleInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances and arrays of this type from a parcel.
     */
    public static final Creator<ArticleInfo> CREATOR = new Creator<ArticleInfo>() {
        @Override
        public ArticleInfo createFromParcel(Parcel source) {
            return new ArticleInfo(source);
        }

        @Override
        public ArticleInfo[] newArray(int size) {
            return new ArticleInfo[size];
        }
    };
}
