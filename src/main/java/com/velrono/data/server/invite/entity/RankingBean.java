/*
 * Models one leaderboard entry, read from JSON through Gson's SerializedName keys and passed
 * between Android components as a Parcelable. The Parcel constructor, readFromParcel and
 * writeToParcel must all use the same field order: headImg, name, num, rank, rewards, uid.
 * Changing one of them without the others shifts every later value.
 */
package com.velrono.data.server.invite.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RankingBean implements Parcelable {
    @SerializedName("faceUrl")
    private String headImg;
    @SerializedName("nickName")
    private String name;
    @SerializedName("invitNum")
    private int num;
    @SerializedName("ranking")
    private int rank;
    @SerializedName("rewards")
    private double rewards;
    @SerializedName("uid")
    private long uid;

    public RankingBean() {
    }

    /**
     * Masks the nickname. A name of one or two characters keeps its first character plus *, so ab
     * becomes a*. Longer names keep the first and last characters around ***, so abcde becomes
     * a***e. A null or empty name gives an empty string.
     */
    public String getShowName() {
        if (name != null && name.length() > 0) {
            if (name.length() <= 2) {
                return name.substring(0, 1) + "*";
            } else {
                return name.substring(0, 1) + "***" + name.subSequence(name.length() - 1, name.length());
            }
        }
        return "";
    }

    /**
     * Refills an existing instance from a Parcel, in the same order as the Parcel constructor
     * below.
     */
    public void readFromParcel(Parcel dest) {
        headImg = dest.readString();
        name = dest.readString();
        num = dest.readInt();
        rank = dest.readInt();
        rewards = dest.readDouble();
        uid = dest.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headImg);
        dest.writeString(name);
        dest.writeInt(num);
        dest.writeInt(rank);
        dest.writeDouble(rewards);
        dest.writeLong(uid);
    }

    protected RankingBean(Parcel in) {
        headImg = in.readString();
        name = in.readString();
        num = in.readInt();
        rank = in.readInt();
        rewards = in.readDouble();
        uid = in.readLong();
    }

    /**
     * Lets Android rebuild single objects and arrays of this type from a Parcel. createFromParcel
     * builds plain RankingBean objects through the protected constructor.
     */
    public static final Creator<RankingBean> CREATOR = new Creator<RankingBean>() {
        @Override
        public RankingBean createFromParcel(Parcel source) {
            return new RankingBean(source);
        }

        @Override
        public RankingBean[] newArray(int size) {
            return new RankingBean[size];
        }
    };

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getRank() {
        return rank;
    }

    public double getRewards() {
        return rewards;
    }

    public long getUid() {
        return uid;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Unboxes its Integer argument, so passing null throws NullPointerException. setRewards
     * behaves the same way with Double.
     */
    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setRewards(Double rewards) {
        this.rewards = rewards;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
