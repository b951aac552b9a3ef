/*
 * Describes one exam paper as listed to the user: title, type, year, scoring limits, authorship
 * times, an open window, and optional product info that controls when the paper goes online. The
 * object moves between Android components through a Parcel. writeToParcel and the Parcel
 * constructor share one field order that ends with the nested ProductInfo, which has its own
 * Parcelable pair. isUnOpen compares ProductInfo's on-line time with the device clock to tell
 * whether the paper is still unpublished.
 */
package com.android.tiku.architect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PaperInfo implements Parcelable {

    /**
     * Named integer codes for paper types, from 0 to 4; type stays a plain int, so a value outside
     * these is stored and parcelled as is.
     */
    public static final int PAPER_TYPE_HOMEWORK = 0, PAPER_TYPE_EXERCISE = 1, PAPER_TYPE_LINIANZHENTI = 2,
            PAPER_TYPE_SUAM_EXAM = 3, PAPER_TYPE_WANREN_MOCK_EXAM = 4;

    public int is_lock;
    public String title;
    public int type;
    public int category_id;
    public int paper_year;
    public int level;
    public int sch_id;
    public int state;
    public long answer_time;
    public String remark;
    public int total;//总题数
    public int paper_score;//总分
    public int paper_pass_score;//及格分
    public int create_by;
    public long create_date;
    public int update_by;
    public long update_date;
    public String id;
    /** The week or month a weekly test or monthly exam paper is open in (epoch ms). */
    public long startTime;
    /**
     * End of the same window; it is parcelled right after startTime, and neither bound is checked
     * against the other here.
     */
    public long endTime;

    /**
     * May be null. isUnOpen treats a missing product as already open, and writeParcelable and
     * readParcelable carry the null through.
     */
    public ProductInfo product_info;

    /** The paper's id, as the newer screens name it. */
    public String getPaperId() {
        return id;
    }

    /**
     * Example: with on_line_time 1,000 ms ahead of now it returns true. Once the clock reaches
     * that time, or when product_info is null, it returns false; equal times count as open.
     */
    public boolean isUnOpen() {
        return product_info != null && product_info.on_line_time > System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "PaperInfo{" +
                "is_lock=" + is_lock +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", category_id=" + category_id +
                ", paper_year=" + paper_year +
                ", level=" + level +
                ", sch_id=" + sch_id +
                ", state=" + state +
                ", answer_time=" + answer_time +
                ", remark='" + remark + '\'' +
                ", total=" + total +
                ", paper_score=" + paper_score +
                ", paper_pass_score=" + paper_pass_score +
                ", create_by=" + create_by +
                ", create_date=" + create_date +
                ", update_by=" + update_by +
                ", update_date=" + update_date +
                ", id='" + id + '\'' +
                ", product_info=" + product_info +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format the Parcel constructor reads. A new field must
        // go at the same position in both, and startTime and endTime sit after id.
        dest.writeInt(this.is_lock);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.category_id);
        dest.writeInt(this.paper_year);
        dest.writeInt(this.level);
        dest.writeInt(this.sch_id);
        dest.writeInt(this.state);
        dest.writeLong(this.answer_time);
        dest.writeString(this.remark);
        dest.writeInt(this.total);
        dest.writeInt(this.paper_score);
        dest.writeInt(this.paper_pass_score);
        dest.writeInt(this.create_by);
        dest.writeLong(this.create_date);
        dest.writeInt(this.update_by);
        dest.writeLong(this.update_date);
        dest.writeString(this.id);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        // Writes the nested object with its class name, or a null marker when product_info is
        // null.
        dest.writeParcelable(this.product_info, flags);
    }

    public PaperInfo() {
    }

    protected PaperInfo(Parcel in) {
        this.is_lock = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        this.category_id = in.readInt();
        this.paper_year = in.readInt();
        this.level = in.readInt();
        this.sch_id = in.readInt();
        this.state = in.readInt();
        this.answer_time = in.readLong();
        this.remark = in.readString();
        this.total = in.readInt();
        this.paper_score = in.readInt();
        this.paper_pass_score = in.readInt();
        this.create_by = in.readInt();
        this.create_date = in.readLong();
        this.update_by = in.readInt();
        this.update_date = in.readLong();
        this.id = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        // ProductInfo's own class loader is passed so the nested class can be found when the
        // Parcel is read in another component.
        this.product_info = in.readParcelable(ProductInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<PaperInfo> CREATOR = new Parcelable.Creator<PaperInfo>() {
        @Override
        public PaperInfo createFromParcel(Parcel source) {
            return new PaperInfo(source);
        }

        @Override
        public PaperInfo[] newArray(int size) {
            return new PaperInfo[size];
        }
    };

    /**
     * Carries the time the paper goes on line, compared by isUnOpen against
     * System.currentTimeMillis, and a text describing it.
     */
    public static class ProductInfo implements Parcelable {

        public long on_line_time;
        public String on_line_desc;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Read back in this same order by the ProductInfo Parcel constructor.
            dest.writeLong(this.on_line_time);
            dest.writeString(this.on_line_desc);
        }

        public ProductInfo() {
        }

        protected ProductInfo(Parcel in) {
            this.on_line_time = in.readLong();
            this.on_line_desc = in.readString();
        }

        public static final Parcelable.Creator<ProductInfo> CREATOR = new Parcelable.Creator<ProductInfo>() {
            @Override
            public ProductInfo createFromParcel(Parcel source) {
                return new ProductInfo(source);
            }

            @Override
            public ProductInfo[] newArray(int size) {
                return new ProductInfo[size];
            }
        };
    }

}
