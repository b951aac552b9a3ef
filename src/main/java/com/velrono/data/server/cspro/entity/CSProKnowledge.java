/*
 * Parcelable base for knowledge points that itself writes and reads nothing, so a bare instance
 * crosses a parcel with no state.
 */
package com.velrono.data.server.cspro.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A knowledge point of the adaptive-learning plan; subclasses add their fields to the parcel after these.
 */
public class CSProKnowledge implements Parcelable {
    public CSProKnowledge() {
    }

    /**
     * Reads nothing; a subclass must read its own fields in the same order it writes them.
     */
    protected CSProKnowledge(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds only the base type; a subclass needs its own CREATOR to come back as itself.
     */
    public static final Creator<CSProKnowledge> CREATOR = new Creator<CSProKnowledge>() {
        @Override
        public CSProKnowledge createFromParcel(Parcel source) {
            return new CSProKnowledge(source);
        }

        @Override
        public CSProKnowledge[] newArray(int size) {
            return new CSProKnowledge[size];
        }
    };
}
