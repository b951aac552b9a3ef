/*
 * Parcelable topic that puts no data in the parcel, so a copy made from a parcel has only default
 * state.
 */
package com.velrono.data.server.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A topic of the discover feed.
 */
public class DiscoverTopic implements Parcelable {
    public DiscoverTopic() {
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing; the two must change together
     * and in the same order.
     */
    protected DiscoverTopic(Parcel in) {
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
    public static final Creator<DiscoverTopic> CREATOR = new Creator<DiscoverTopic>() {
        @Override
        public DiscoverTopic createFromParcel(Parcel source) {
            return new DiscoverTopic(source);
        }

        @Override
        public DiscoverTopic[] newArray(int size) {
            return new DiscoverTopic[size];
        }
    };
}
