/*
 * Ranking data for question brushing: a list of ranked entries, the current user's own figures and
 * a time mark. All three classes implement Parcelable so they can travel in Intents and Bundles.
 * Each class's writeToParcel and its Parcel constructor must handle the same fields in the same
 * order and with matching types. Otherwise reading shifts and every later field gets the wrong
 * bytes. Nullable Integer fields go through writeValue and readValue, so null survives the round
 * trip.
 */
package com.android.tiku.architect.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BrushRankList implements Parcelable {
    public List<BrushList> brush_list;
    public BrushUserInfo user_info;
    /**
     * Nullable; writeValue and readValue keep a null as null.
     */
    public Integer time_mark;

    public BrushRankList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Paired with createTypedArrayList and BrushList.CREATOR in the Parcel constructor.
        dest.writeTypedList(this.brush_list);
        // Paired with readParcelable, which is given BrushUserInfo's class loader.
        dest.writeParcelable(this.user_info, flags);
        dest.writeValue(this.time_mark);
    }

    protected BrushRankList(Parcel in) {
        this.brush_list = in.createTypedArrayList(BrushList.CREATOR);
        this.user_info = in.readParcelable(BrushUserInfo.class.getClassLoader());
        this.time_mark = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android finds this field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<BrushRankList> CREATOR = new Parcelable.Creator<BrushRankList>() {
        @Override
        public BrushRankList createFromParcel(Parcel source) {
            return new BrushRankList(source);
        }

        @Override
        public BrushRankList[] newArray(int size) {
            return new BrushRankList[size];
        }
    };

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One ranked entry: the user id, the best count, the name and the face url.
     */
    public static class BrushList implements Parcelable {
        public long uid;
        public int best_cnt;
        public String name;
        public String faceUrl;

        /**
         * Writes uid, best_cnt, name, faceUrl; the Parcel constructor below reads them back in
         * that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.uid);
            dest.writeInt(this.best_cnt);
            dest.writeString(this.name);
            dest.writeString(this.faceUrl);
        }

        public BrushList() {
        }

        protected BrushList(Parcel in) {
            this.uid = in.readLong();
            this.best_cnt = in.readInt();
            this.name = in.readString();
            this.faceUrl = in.readString();
        }

        public static final Parcelable.Creator<BrushList> CREATOR = new Parcelable.Creator<BrushList>() {
            @Override
            public BrushList createFromParcel(Parcel source) {
                return new BrushList(source);
            }

            @Override
            public BrushList[] newArray(int size) {
                return new BrushList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * The current user's own figures. The Integer counts may be null when missing.
     */
    public static class BrushUserInfo implements Parcelable {
        public long uid;
        public String name;
        public String faceUrl;
        public Integer history_best_cnt;
        public Integer serial_cnt;
        public Integer today_best_cnt;
        public Integer today_ranking;

        /**
         * Like the three getters below, this maps null to 0; for example, a null today_ranking
         * gives 0, which reads the same as a real 0.
         */
        public int getSafeHistoryBestCnt(){
            return history_best_cnt == null ? 0: history_best_cnt;
        }

        public int getSerialCnt(){
            return serial_cnt == null ? 0: serial_cnt;
        }

        public int getTodayBestCnt(){
            return today_best_cnt == null ? 0: today_best_cnt;
        }

        public int getTodayRanking(){
            return today_ranking == null ? 0: today_ranking;
        }

        public BrushUserInfo() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.uid);
            dest.writeString(this.name);
            dest.writeString(this.faceUrl);
            // writeValue writes a type tag before each value, so the nulls are written too.
            dest.writeValue(this.history_best_cnt);
            dest.writeValue(this.serial_cnt);
            dest.writeValue(this.today_best_cnt);
            dest.writeValue(this.today_ranking);
        }

        /**
         * Reads uid, name and faceUrl, then the four Integers in the order they were written.
         */
        protected BrushUserInfo(Parcel in) {
            this.uid = in.readLong();
            this.name = in.readString();
            this.faceUrl = in.readString();
            this.history_best_cnt = (Integer) in.readValue(Integer.class.getClassLoader());
            this.serial_cnt = (Integer) in.readValue(Integer.class.getClassLoader());
            this.today_best_cnt = (Integer) in.readValue(Integer.class.getClassLoader());
            this.today_ranking = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        public static final Parcelable.Creator<BrushUserInfo> CREATOR = new Parcelable.Creator<BrushUserInfo>() {
            @Override
            public BrushUserInfo createFromParcel(Parcel source) {
                return new BrushUserInfo(source);
            }

            @Override
            public BrushUserInfo[] newArray(int size) {
                return new BrushUserInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
