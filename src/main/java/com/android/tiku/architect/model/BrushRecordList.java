/*
 * Detail of a user's question brushing: a per-user summary in brush and a page of homework records
 * in recordList. Every class here implements Parcelable. Each writeToParcel must write the same
 * fields, in the same order and with the same types, as its Parcel constructor reads. Nested
 * objects are written with writeParcelable and read back with their own class loaders.
 */
package com.android.tiku.architect.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *
 * 刷题详情
 */
public class BrushRecordList implements Parcelable {
    /**
     * Summary of streak and best counts for one user and box.
     */
    public BrushRecordUserInfo brush;
    /**
     * Holds the list of records together with a separate total.
     */
    public BrushRecordDayBean recordList;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // brush is written before recordList, matching the Parcel constructor.
        dest.writeParcelable(this.brush, flags);
        dest.writeParcelable(this.recordList, flags);
    }

    public BrushRecordList() {
    }

    /**
     * Each read passes the nested class's loader so readParcelable can build that type.
     */
    protected BrushRecordList(Parcel in) {
        this.brush = in.readParcelable(BrushRecordUserInfo.class.getClassLoader());
        this.recordList = in.readParcelable(BrushRecordDayBean.class.getClassLoader());
    }

    /**
     * Android finds this field by name when unparcelling.
     */
    public static final Parcelable.Creator<BrushRecordList> CREATOR = new Parcelable.Creator<BrushRecordList>() {
        @Override
        public BrushRecordList createFromParcel(Parcel source) {
            return new BrushRecordList(source);
        }

        @Override
        public BrushRecordList[] newArray(int size) {
            return new BrushRecordList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Summary figures whose Integer counts may be null.
     */
    public static class BrushRecordUserInfo implements Parcelable {
        public long uid;
        public long box_id;
        public Integer serial_cnt;
        public Integer history_best_cnt;

        public BrushRecordUserInfo() {
        }

        /**
         * Maps null to 0; for example, a null serial_cnt gives 0.
         */
        public int getSafeSerialCnt() {
            return serial_cnt == null ? 0 : serial_cnt;
        }

        public int getSafeHistoryBestCnt() {
            return history_best_cnt == null ? 0 : history_best_cnt;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.uid);
            dest.writeLong(this.box_id);
            // writeValue keeps null Integers, so a missing count stays null after unparcelling.
            dest.writeValue(this.serial_cnt);
            dest.writeValue(this.history_best_cnt);
        }

        /**
         * Reads the two longs, then serial_cnt and history_best_cnt, in write order.
         */
        protected BrushRecordUserInfo(Parcel in) {
            this.uid = in.readLong();
            this.box_id = in.readLong();
            this.serial_cnt = (Integer) in.readValue(Integer.class.getClassLoader());
            this.history_best_cnt = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        public static final Parcelable.Creator<BrushRecordUserInfo> CREATOR = new Parcelable.Creator<BrushRecordUserInfo>() {
            @Override
            public BrushRecordUserInfo createFromParcel(Parcel source) {
                return new BrushRecordUserInfo(source);
            }

            @Override
            public BrushRecordUserInfo[] newArray(int size) {
                return new BrushRecordUserInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * A list of day records plus a total.
     */
    public static class BrushRecordDayBean implements Parcelable {
        public List<BrushRecordDay> list;
        /**
         * Parcelled alongside the list but never compared with list.size(), so the two can differ.
         */
        public int total;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Paired with createTypedArrayList using BrushRecordDay.CREATOR.
            dest.writeTypedList(this.list);
            dest.writeInt(this.total);
        }

        public BrushRecordDayBean() {
        }

        protected BrushRecordDayBean(Parcel in) {
            // Reads the list before the total, the same order as writeToParcel.
            this.list = in.createTypedArrayList(BrushRecordDay.CREATOR);
            this.total = in.readInt();
        }

        public static final Parcelable.Creator<BrushRecordDayBean> CREATOR = new Parcelable.Creator<BrushRecordDayBean>() {
            @Override
            public BrushRecordDayBean createFromParcel(Parcel source) {
                return new BrushRecordDayBean(source);
            }

            @Override
            public BrushRecordDayBean[] newArray(int size) {
                return new BrushRecordDayBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * One homework attempt: ids, name, question and correct counts, state, random type,
     * timestamps, delete flag and a new-record marker.
     */
    public static class BrushRecordDay implements Parcelable {

        public long uid;
        public long box_id;
        public long user_homework_id;
        public long homework_id;
        public String homework_name;
        public int num;
        public int right_count;
        public int state;
        public int random_type;
        public long create_date;
        public long update_date;
        public String del_flag;
        public boolean is_new_record;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.uid);
            dest.writeLong(this.box_id);
            dest.writeLong(this.user_homework_id);
            dest.writeLong(this.homework_id);
            dest.writeString(this.homework_name);
            // Reads must stay in this order: four longs, the name, four ints, two longs, the flag,
            // then the marker byte.
            dest.writeInt(this.num);
            dest.writeInt(this.right_count);
            dest.writeInt(this.state);
            dest.writeInt(this.random_type);
            dest.writeLong(this.create_date);
            dest.writeLong(this.update_date);
            dest.writeString(this.del_flag);
            // The boolean is written as one byte, 1 or 0.
            dest.writeByte(this.is_new_record ? (byte) 1 : (byte) 0);
        }

        public BrushRecordDay() {
        }

        protected BrushRecordDay(Parcel in) {
            this.uid = in.readLong();
            this.box_id = in.readLong();
            this.user_homework_id = in.readLong();
            this.homework_id = in.readLong();
            this.homework_name = in.readString();
            this.num = in.readInt();
            this.right_count = in.readInt();
            this.state = in.readInt();
            this.random_type = in.readInt();
            this.create_date = in.readLong();
            this.update_date = in.readLong();
            this.del_flag = in.readString();
            // Any non-zero byte reads back as true.
            this.is_new_record = in.readByte() != 0;
        }

        /**
         * Creator is the nested interface inherited through Parcelable, so it needs no qualifier
         * here.
         */
        public static final Creator<BrushRecordDay> CREATOR = new Creator<BrushRecordDay>() {
            @Override
            public BrushRecordDay createFromParcel(Parcel source) {
                return new BrushRecordDay(source);
            }

            @Override
            public BrushRecordDay[] newArray(int size) {
                return new BrushRecordDay[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
