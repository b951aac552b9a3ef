/*
 * Carries a chapter exercise's position as public fields that callers fill directly, and travels
 * between screens as a Parcelable. A Parcel has no field names, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order with the same types. CREATOR is what
 * Android uses to rebuild the object from that stream. getFirstSecondCategory and getThirdCategory
 * turn the stored names into display labels.
 */
package com.lorlanex.android.tiku.ui.chapterexercise.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Where a chapter exercise is in the materials (book, chapter, section, knowledge point, the object
 * practised), passed to the exercise screen and synced to the server as the user's last chapter.
 */
public class ChapterExerciseParams implements Parcelable {
    public int objType;
    public int isRedo;
    public long objId;
    public long chapterId;
    public String chapterName;
    public long sectionId;
    public String sectionName;
    public long knowledgeId;
    public String knowledgeName;
    public int categoryId;
    public long bookId;
    public long boxId;
    public long techId;
    public long targetChapterId;
    public int entranceType;
    public boolean vip;

    public ChapterExerciseParams() {
    }

    /** "chapter > section", or the chapter alone. */
    public String getFirstSecondCategory() {
        // An empty or null section name gives just the chapter name, such as Ch1; with section S2
        // it gives Ch1 > S2.
        return TextUtils.isEmpty(sectionName) ? chapterName : chapterName + " > " + sectionName;
    }

    public String getThirdCategory() {
        return knowledgeName;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * Must mirror writeToParcel field for field. A new field has to be added at the same position
     * in both, or every later value is read from the wrong bytes.
     */
    protected ChapterExerciseParams(Parcel in) {
        objType = in.readInt();
        isRedo = in.readInt();
        objId = in.readLong();
        chapterId = in.readLong();
        chapterName = in.readString();
        sectionId = in.readLong();
        sectionName = in.readString();
        knowledgeId = in.readLong();
        knowledgeName = in.readString();
        categoryId = in.readInt();
        bookId = in.readLong();
        boxId = in.readLong();
        techId = in.readLong();
        targetChapterId = in.readLong();
        entranceType = in.readInt();
        // Booleans travel as one byte, written as 1 for true and 0 for false; any nonzero byte
        // reads back as true.
        vip = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(objType);
        dest.writeInt(isRedo);
        dest.writeLong(objId);
        dest.writeLong(chapterId);
        dest.writeString(chapterName);
        dest.writeLong(sectionId);
        dest.writeString(sectionName);
        dest.writeLong(knowledgeId);
        dest.writeString(knowledgeName);
        dest.writeInt(categoryId);
        dest.writeLong(bookId);
        dest.writeLong(boxId);
        dest.writeLong(techId);
        dest.writeLong(targetChapterId);
        dest.writeInt(entranceType);
        dest.writeByte((byte) (vip ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ChapterExerciseParams> CREATOR = new Creator<ChapterExerciseParams>() {
        @Override
        public ChapterExerciseParams createFromParcel(Parcel in) {
            return new ChapterExerciseParams(in);
        }

        @Override
        public ChapterExerciseParams[] newArray(int size) {
            // Only allocates the array; its slots start as null.
            return new ChapterExerciseParams[size];
        }
    };
}
