package com.android.tiku.architect.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tiku.architect.model.view.ReportQuestionItem;
import com.android.tiku.architect.model.wrapper.Homeinfo;
import com.android.tiku.architect.model.wrapper.HomeworkAnswer;
import com.android.tiku.architect.model.wrapper.PaperContent;

import java.util.ArrayList;
import java.util.List;

public class DataToSolution implements Parcelable {
    public Homeinfo homeinfo;
    public HomeworkAnswer homeworkAnswer;
    public PaperContent paperContent;
    public PaperUserAnswer paperUserAnswer;
    public int type;
    public int position;
    public ArrayList<Long> wrongIds;
    public ArrayList<ReportQuestionItem> gridItems;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.homeinfo, flags);
        dest.writeParcelable(this.homeworkAnswer, flags);
        dest.writeParcelable(this.paperContent, flags);
        dest.writeParcelable(this.paperUserAnswer, flags);
        dest.writeInt(this.type);
        dest.writeInt(this.position);
        // writeList stores each element's type, so the reader can rebuild the Long values and
        // ReportQuestionItem objects.
        dest.writeList(this.wrongIds);
        dest.writeList(this.gridItems);
    }

    public DataToSolution() {
    }

    private DataToSolution(Parcel in) {
        this.homeinfo = in.readParcelable(Homeinfo.class.getClassLoader());
        this.homeworkAnswer = in.readParcelable(HomeworkAnswer.class.getClassLoader());
        this.paperContent = in.readParcelable(PaperContent.class.getClassLoader());
        this.paperUserAnswer = in.readParcelable(PaperUserAnswer.class.getClassLoader());
        this.type = in.readInt();
        this.position = in.readInt();
        // wrongIds is never null after unparceling, even when null was written; the list is empty
        // in that case.
        this.wrongIds = new ArrayList<>();
        // readArrayList is given this class's loader, which is enough to read the Long elements.
        List list = in.readArrayList(DataToSolution.class.getClassLoader());
        if (list != null && list.size() != 0) {
            this.wrongIds.addAll(list);
        }
        // gridItems likewise always comes back as a list, using ReportQuestionItem's loader for
        // its elements.
        this.gridItems = new ArrayList<>();
        in.readList(this.gridItems, ReportQuestionItem.class.getClassLoader());
    }

    public static final Creator<DataToSolution> CREATOR = new Creator<DataToSolution>() {
        @Override
        public DataToSolution createFromParcel(Parcel source) {
            return new DataToSolution(source);
        }

        @Override
        public DataToSolution[] newArray(int size) {
            return new DataToSolution[size];
        }
    };
}
