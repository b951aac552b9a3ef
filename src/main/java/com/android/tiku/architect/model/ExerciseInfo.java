/*
 * Carries an exercise's id and name between Android components through the Parcel mechanism. The
 * nested VirtualHomeworkDetail is parcelled on its own: ExerciseInfo has no field of that type, so
 * neither class's parcel includes the other. In both classes the parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.android.tiku.architect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExerciseInfo implements Parcelable {
    public long id;
    public String name;

    public ExerciseInfo() {
    }

    /**
     * Reads name before id, mirroring writeToParcel; swapping either side would misread a string
     * slot as a long.
     */
    protected ExerciseInfo(Parcel in) {
        name = in.readString();
        id = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeLong(id);
    }

    public static final Creator<ExerciseInfo> CREATOR = new Creator<ExerciseInfo>() {
        @Override
        public ExerciseInfo createFromParcel(Parcel in) {
            return new ExerciseInfo(in);
        }

        @Override
        public ExerciseInfo[] newArray(int size) {
            return new ExerciseInfo[size];
        }
    };

    /**
     * Static nested class with package access, so only code in this package can name it; it holds
     * the bookkeeping fields of one homework element record.
     */
    static class VirtualHomeworkDetail implements Parcelable {

        public long homework_id;
        public long element_id;
        public int element_type;
        public long create_date;
        public long update_date;
        public long create_by;
        public long update_by;
        public String del_flag;
        public long id;
        public boolean is_new_record;

        public VirtualHomeworkDetail() {
        }

        @Override
        public void writeToParcel(Parcel parcel, int flag) {
            // Write order here is the wire format that the parcel constructor below must follow
            // field by field.
            parcel.writeLong(homework_id);
            parcel.writeLong(element_id);
            parcel.writeInt(element_type);
            parcel.writeLong(create_date);
            parcel.writeLong(update_date);
            parcel.writeLong(create_by);
            parcel.writeLong(update_by);
            parcel.writeString(del_flag);
            parcel.writeLong(id);
            // Parcel has no boolean writer here, so the flag goes out as byte 1 for true and 0 for
            // false.
            parcel.writeByte(is_new_record ? (byte) 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected VirtualHomeworkDetail(Parcel parcel) {
            homework_id = parcel.readLong();
            element_id = parcel.readLong();
            element_type = parcel.readInt();
            create_date = parcel.readLong();
            update_date = parcel.readLong();
            create_by = parcel.readLong();
            update_by = parcel.readLong();
            del_flag = parcel.readString();
            id = parcel.readLong();
            // Any non-zero byte is read back as true, matching the 1/0 encoding above.
            is_new_record = parcel.readByte() != 0;
        }

        public static final Creator<VirtualHomeworkDetail> CREATOR = new Creator<VirtualHomeworkDetail>() {
            @Override
            public VirtualHomeworkDetail createFromParcel(Parcel in) {
                return new VirtualHomeworkDetail(in);
            }

            @Override
            public VirtualHomeworkDetail[] newArray(int size) {
                return new VirtualHomeworkDetail[size];
            }
        };
    }
}
