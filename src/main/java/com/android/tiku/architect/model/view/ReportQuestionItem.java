/*
 * One cell of a report answer card: the group name, its group and child indexes and a correctness
 * code. It is read through IAnswerCard and passed between Android components as a Parcelable, with
 * writeToParcel and the private Parcel constructor using the same field order.
 */
package com.android.tiku.architect.model.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlanex.android.tiku.model.view.IAnswerCard;

public class ReportQuestionItem implements Parcelable, IAnswerCard {
    public int groupIndex;
    public int childIndex;
    /**
     * The default -1 makes an item built with the empty constructor read as unanswered.
     */
    public int isCorrect = -1;
    public String groupName;

    public ReportQuestionItem() {
    }

    public ReportQuestionItem(int isCorrect, String groupName, int groupIndex, int childIndex) {
        this.isCorrect = isCorrect;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.groupName = groupName;
    }

    @Override
    public int getCardIndex() {
        // The card index is the position inside the group, not the group's own index.
        return childIndex;
    }

    /** 2 is right, -1 not answered, anything else wrong. */
    @Override
    public boolean isAnswerRight() {
        return isCorrect == 2;
    }

    @Override
    public boolean isUnanswered() {
        return isCorrect == -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is isCorrect, groupName, groupIndex, childIndex; the Parcel constructor must read
        // in exactly this order.
        dest.writeInt(this.isCorrect);
        dest.writeString(this.groupName);
        dest.writeInt(this.groupIndex);
        dest.writeInt(this.childIndex);
    }

    /**
     * Private, so only CREATOR rebuilds items from a parcel.
     */
    private ReportQuestionItem(Parcel in) {
        this.isCorrect = in.readInt();
        this.groupName = in.readString();
        this.groupIndex = in.readInt();
        this.childIndex = in.readInt();
    }

    public static final Parcelable.Creator<ReportQuestionItem> CREATOR = new Parcelable.Creator<ReportQuestionItem>() {
        @Override
        public ReportQuestionItem createFromParcel(Parcel source) {
            return new ReportQuestionItem(source);
        }

        @Override
        public ReportQuestionItem[] newArray(int size) {
            return new ReportQuestionItem[size];
        }
    };
}
