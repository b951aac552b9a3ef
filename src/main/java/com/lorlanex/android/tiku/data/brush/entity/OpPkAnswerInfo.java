/*
 * Parcelable holder of counts, ids, a name and a face URL, plus a list of UserPkRecordInfo
 * records, so it can travel in a Bundle or Intent. writeToParcel and the Parcel constructor must
 * keep the same field order, since the parcel carries no field names.
 */
package com.lorlanex.android.tiku.data.brush.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OpPkAnswerInfo implements Parcelable {

    private int correctNum;
    private int id;
    private String uName;
    private String faceUrl;
    private int uid;
    private List<UserPkRecordInfo> userPkAnswerList;

    /**
     * The only constructor takes a Parcel, so code outside this package and its subclasses builds
     * instances through CREATOR.
     */
    protected OpPkAnswerInfo(Parcel in) {
        correctNum = in.readInt();
        id = in.readInt();
        uName = in.readString();
        faceUrl = in.readString();
        uid = in.readInt();
        // writeTypedList writes a null list as a length of -1, and it is read back here as null,
        // not as an empty list.
        userPkAnswerList = in.createTypedArrayList(UserPkRecordInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(correctNum);
        dest.writeInt(id);
        dest.writeString(uName);
        dest.writeString(faceUrl);
        dest.writeInt(uid);
        dest.writeTypedList(userPkAnswerList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR. newArray only allocates, leaving each slot
     * null.
     */
    public static final Creator<OpPkAnswerInfo> CREATOR = new Creator<OpPkAnswerInfo>() {
        @Override
        public OpPkAnswerInfo createFromParcel(Parcel in) {
            return new OpPkAnswerInfo(in);
        }

        @Override
        public OpPkAnswerInfo[] newArray(int size) {
            return new OpPkAnswerInfo[size];
        }
    };

    public int getCorrectNum() {
        return correctNum;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getId() {
        return id;
    }

    public String getUName() {
        return uName;
    }

    public int getUid() {
        return uid;
    }

    public List<UserPkRecordInfo> getUserPkAnswerList() {
        return userPkAnswerList;
    }

    public void setCorrectNum(int correctNum) {
        this.correctNum = correctNum;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserPkAnswerList(List<UserPkRecordInfo> userPkAnswerListBeans) {
        this.userPkAnswerList = userPkAnswerListBeans;
    }
}
