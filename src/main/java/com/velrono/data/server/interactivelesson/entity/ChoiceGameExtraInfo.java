/*
 * Parcelable holder for a choice question's correct answer and its option list, where each option
 * carries an id, name and URL. Fields are filled from JSON through the serialized names. Both
 * classes write and read their fields in one fixed order, so an instance survives being passed
 * through a Parcel.
 */
package com.velrono.data.server.interactivelesson.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChoiceGameExtraInfo implements Parcelable {
    //正确答案
    private int answer;
    @SerializedName("extra_list")
    private List<ExtraList> extraList;

    /**
     * Reads must mirror writeToParcel exactly: the int answer comes first, then the typed list.
     */
    protected ChoiceGameExtraInfo(Parcel in) {
        answer = in.readInt();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        extraList = in.createTypedArrayList(ExtraList.CREATOR);
    }

    /**
     * Rebuilds instances through the protected constructor; newArray only allocates an empty
     * array.
     */
    public static final Creator<ChoiceGameExtraInfo> CREATOR = new Creator<ChoiceGameExtraInfo>() {
        @Override
        public ChoiceGameExtraInfo createFromParcel(Parcel in) {
            return new ChoiceGameExtraInfo(in);
        }

        @Override
        public ChoiceGameExtraInfo[] newArray(int size) {
            return new ChoiceGameExtraInfo[size];
        }
    };

    public int getAnswer() {
        return answer;
    }

    public List<ExtraList> getExtraList() {
        return extraList;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setExtraList(List<ExtraList> extraList) {
        this.extraList = extraList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(answer);
        // Each option is flattened by its own writeToParcel, so ExtraList's field order sets the
        // layout of the list.
        dest.writeTypedList(extraList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class ExtraList implements Parcelable {
        private int id;
        private String name;
        private String url;


        /**
         * The order id, name, url must match writeToParcel below. Reordering either side shifts
         * every later value.
         */
        protected ExtraList(Parcel in) {
            id = in.readInt();
            name = in.readString();
            url = in.readString();
        }

        public static final Creator<ExtraList> CREATOR = new Creator<ExtraList>() {
            @Override
            public ExtraList createFromParcel(Parcel in) {
                return new ExtraList(in);
            }

            @Override
            public ExtraList[] newArray(int size) {
                return new ExtraList[size];
            }
        };

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(url);
        }
    }
}
