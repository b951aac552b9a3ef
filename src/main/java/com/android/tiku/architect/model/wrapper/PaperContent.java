/*
 * Holds a paper's info and its question layout. question_list is the nested Question class, not
 * the model Question. It holds the paper's groups, and each Group lists question ids along with
 * its name, description, sequence, count and score. All three classes are Parcelable, and the
 * nested objects are written as parcelables inside their parent. Each writeToParcel and Parcel
 * constructor pair must keep the same field order.
 */
package com.android.tiku.architect.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tiku.architect.model.PaperInfo;

import java.util.ArrayList;
import java.util.List;

public class PaperContent implements Parcelable {
    public PaperInfo paper_info;
    /**
     * A single PaperContent.Question whose group_list holds the paper's groups.
     */
    public Question question_list;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.paper_info, flags);
        // Written after paper_info; the Parcel constructor reads paper_info first, then this.
        dest.writeParcelable(this.question_list, flags);
    }

    public PaperContent() {
    }

    protected PaperContent(Parcel in) {
        this.paper_info = in.readParcelable(PaperInfo.class.getClassLoader());
        this.question_list = in.readParcelable(Question.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PaperContent> CREATOR = new Parcelable.Creator<PaperContent>() {
        @Override
        public PaperContent createFromParcel(Parcel source) {
            return new PaperContent(source);
        }

        @Override
        public PaperContent[] newArray(int size) {
            return new PaperContent[size];
        }
    };


    public static class Question implements Parcelable {
        public long id;
        public List<Group> group_list = new ArrayList<>();

        public Question() {
        }

        /**
         * Reads the group list before the id, mirroring writeToParcel, which writes the list
         * first.
         */
        protected Question(Parcel in) {
            // readList adds into an existing list, so it is recreated before reading.
            this.group_list = new ArrayList<>();
            in.readList(this.group_list, getClass().getClassLoader());
            this.id = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeList writes each Group as a Parcelable value, so reading needs a class loader
            // that can find Group.
            dest.writeList(this.group_list);
            dest.writeLong(this.id);
        }

        public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
            @Override
            public Question createFromParcel(Parcel source) {
                return new Question(source);
            }

            @Override
            public Question[] newArray(int size) {
                return new Question[size];
            }
        };
    }


    public static class Group implements Parcelable {
        public String group_name;
        public String group_desc;
        public int seq;
        public int question_total;
        public float question_score;
        public long id;
        public List<Long> question_id_list = new ArrayList<>();

        public Group() {
        }

        /**
         * Reads name, description, seq, question_total, question_score, id and then the id list,
         * in the order writeToParcel writes them.
         */
        protected Group(Parcel in) {
            this.group_name = in.readString();
            this.group_desc = in.readString();
            this.seq = in.readInt();
            this.question_total = in.readInt();
            this.question_score = in.readFloat();
            this.id = in.readLong();
            this.question_id_list = new ArrayList<>();
            // The ids travel as boxed Long values inside a generic list and are read back into the
            // new list.
            in.readList(this.question_id_list, PaperContent.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.group_name);
            dest.writeString(this.group_desc);
            dest.writeInt(this.seq);
            dest.writeInt(this.question_total);
            dest.writeFloat(this.question_score);
            dest.writeLong(this.id);
            dest.writeList(this.question_id_list);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
            @Override
            public Group createFromParcel(Parcel source) {
                return new Group(source);
            }

            @Override
            public Group[] newArray(int size) {
                return new Group[size];
            }
        };
    }
}
