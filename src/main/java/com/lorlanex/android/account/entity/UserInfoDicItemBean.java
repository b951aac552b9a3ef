/*
 * Parcelable, so entries can be passed in an Intent or Bundle. writeToParcel writes dicName and
 * then remark, and the Parcel constructor reads them back in that same order. Both must change
 * together, or the fields come back swapped.
 */
package com.lorlanex.android.account.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** One entry of a user-info dictionary (major, trade, occupation): its name and an optional index letter. */
public class UserInfoDicItemBean implements Parcelable {
    public String dicName;
    public String remark;

    public UserInfoDicItemBean() {
    }

    protected UserInfoDicItemBean(Parcel in) {
        dicName = in.readString();
        remark = in.readString();
    }

    public String getDicName() {
        return dicName;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dicName);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    /**
     * Parcelable looks for this field under the name CREATOR; newArray only allocates the array.
     */
    public static final Creator<UserInfoDicItemBean> CREATOR = new Creator<UserInfoDicItemBean>() {
        @Override
        public UserInfoDicItemBean createFromParcel(Parcel in) {
            return new UserInfoDicItemBean(in);
        }

        @Override
        public UserInfoDicItemBean[] newArray(int size) {
            return new UserInfoDicItemBean[size];
        }
    };
}
