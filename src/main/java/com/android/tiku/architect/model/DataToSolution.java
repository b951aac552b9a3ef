/*
 * Parcelable bundle that carries the data of an analysis screen: home info, homework answer, paper
 * content, user answers, type, position, wrong question ids and report grid items. writeToParcel
 * and the private Parcel constructor must handle the fields in exactly the same order.
 * getPaperAnswerPairs builds the answer card from gridItems, grouping questions by group name and
 * giving them a running number.
 */
package com.android.tiku.architect.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.util.Pair;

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
        // Order matters: the Parcel constructor reads these eight values back in this same
        // sequence, so any change must be made in both places.
        dest.writeParcelable(this.homeinfo, flags);
        dest.writeParcelable(this.homeworkAnswer, flags);
        dest.writeParcelable(this.paperContent, flags);
        dest.writeParcelable(this.paperUserAnswer, flags);
        dest.writeInt(this.type);
        dest.writeInt(this.position);
        dest.writeList(this.wrongIds);
        dest.writeList(this.gridItems);
    }

    public DataToSolution() {
    }

    /**
     * The answer card of a paper's analysis: the report's questions by group, numbered in the
     * pager's order; with wrongOnly only the wrong ones (answered, not right), as the analysis
     * pages them. Null without report items.
     */
    public List<Pair<String, List<?>>> getPaperAnswerPairs(boolean wrongOnly) {
        // A null gridItems gives null, while an empty one gives an empty list of pairs.
        if (gridItems == null) {
            return null;
        }
        List<Pair<String, List<?>>> pairs = new ArrayList<>();
        List<ReportQuestionItem> group = null;
        String groupName = null;
        int index = 0;
        for (ReportQuestionItem item : gridItems) {
            // With wrongOnly, right and unanswered items are skipped, so only answered wrong ones
            // are kept.
            if (wrongOnly && (item.isAnswerRight() || item.isUnanswered())) {
                continue;
            }
            // A new pair starts whenever the group name differs from that of the previous kept
            // item, so names A, A, B, A give three pairs: A with two items, B, then A again.
            if (group == null || !TextUtils.equals(groupName, item.groupName)) {
                group = new ArrayList<>();
                groupName = item.groupName;
                pairs.add(new Pair<String, List<?>>(groupName, group));
            }
            // Each kept item is copied with a running index that counts kept items only; with
            // wrongOnly, if the 2nd and 5th items are wrong, they get indexes 0 and 1.
            group.add(new ReportQuestionItem(item.isCorrect, item.groupName, item.groupIndex, index++));
        }
        return pairs;
    }

    /** The answer card of an exercise's analysis, grouped as a paper's. */
    public List<Pair<String, List<?>>> getHomeworkAnswerPairs(boolean wrongOnly) {
        // Same grouping as the paper card, read from the same gridItems.
        return getPaperAnswerPairs(wrongOnly);
    }

    private DataToSolution(Parcel in) {
        this.homeinfo = in.readParcelable(Homeinfo.class.getClassLoader());
        this.homeworkAnswer = in.readParcelable(HomeworkAnswer.class.getClassLoader());
        this.paperContent = in.readParcelable(PaperContent.class.getClassLoader());
        this.paperUserAnswer = in.readParcelable(PaperUserAnswer.class.getClassLoader());
        this.type = in.readInt();
        this.position = in.readInt();
        // After unparceling, wrongIds is never null: a null or empty list read from the parcel
        // leaves it empty.
        this.wrongIds = new ArrayList<>();
        List list = in.readArrayList(DataToSolution.class.getClassLoader());
        if (list != null && list.size() != 0) {
            this.wrongIds.addAll(list);
        }
        // gridItems is also never null after unparceling, so getPaperAnswerPairs returns a list
        // rather than null for such an object.
        this.gridItems = new ArrayList<>();
        in.readList(this.gridItems, ReportQuestionItem.class.getClassLoader());
    }

    /**
     * Used by Parcel to rebuild instances through the private constructor.
     */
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
